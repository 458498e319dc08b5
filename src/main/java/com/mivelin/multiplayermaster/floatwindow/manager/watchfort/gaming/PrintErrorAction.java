/*
 * Shared error handler for subscriptions in this package; it casts the error to Throwable and
 * prints its stack trace to standard error.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.gaming;

final class PrintErrorAction implements rx.functions.Action1 {

  private static final PrintErrorAction instance = new PrintErrorAction();

  private PrintErrorAction() {
  }

  public static rx.functions.Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object value) {
    ((Throwable) value).printStackTrace();
  }
}
