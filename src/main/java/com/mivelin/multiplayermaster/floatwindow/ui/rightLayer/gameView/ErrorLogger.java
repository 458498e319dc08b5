package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

import c.c.b_2;

/**
 * Logs countdown stream errors without closing the dialog.
 */
final class ErrorLogger implements b_2 {
  private static final ErrorLogger INSTANCE = new ErrorLogger();

  private ErrorLogger() {}

  public static b_2 getInstance() {
    return INSTANCE;
  }

  @Override public void call(Object o) {
    Throwable t = (Throwable) o;
    com.b.a.b_2.e(t);
  }
}
