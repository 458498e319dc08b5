package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

import c.c.Action1;

/**
 * Shared error handler; a non-Throwable argument throws ClassCastException.
 */
final class PrintStackTraceAction implements Action1 {
  private static final PrintStackTraceAction INSTANCE = new PrintStackTraceAction();

  private PrintStackTraceAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object o) {

    ((Throwable) o).printStackTrace();
  }
}
