package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

import c.c.b_2;

/**
 * Prints the error only; the stream still ends.
 */
final class StackTracePrinter implements b_2 {
  private static final StackTracePrinter INSTANCE = new StackTracePrinter();

  private StackTracePrinter() {}

  public static b_2 getInstance() {
    return INSTANCE;
  }

  @Override public void call(Object o) {
    Throwable t = (Throwable) o;
    t.printStackTrace();
  }
}
