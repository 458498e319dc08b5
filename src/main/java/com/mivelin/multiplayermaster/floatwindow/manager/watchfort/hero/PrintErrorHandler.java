/*
 * Error handler for this package's subscriptions; it casts the error to Throwable and prints its
 * stack trace to standard error.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

final class PrintErrorHandler implements rx.functions.Action1 {

  private static final PrintErrorHandler instance = new PrintErrorHandler();

  private PrintErrorHandler() {
  }

  public static rx.functions.Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object value) {
    ((Throwable) value).printStackTrace();
  }
}
