package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

/**
 * Prints any throwable it receives.
 */
final class PrintErrorHandler implements c.c.b_2 {

  private static final PrintErrorHandler instance = new PrintErrorHandler();

  private PrintErrorHandler() {
  }

  public static c.c.b_2 getInstance() {
    return instance;
  }

  @Override
  public void call(Object value) {
    ((Throwable) value).printStackTrace();
  }
}
