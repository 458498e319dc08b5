/*
 * Logs each received Throwable at error level through the com.orhanobut Logger; it holds no state,
 * so one shared instance is used.
 */
package com.mivelin.multiplayermaster.ui;

final class ErrorLoggingAction implements rx.functions.Action1 {
  private static final ErrorLoggingAction INSTANCE = new ErrorLoggingAction();

  private ErrorLoggingAction() {
  }

  @Override
  public void call(Object p1) {
    com.orhanobut.logger.Logger.e((Throwable) p1, "");
  }

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }
}
