package com.mivelin.multiplayermaster.ui;

/**
 * Shared stateless error handler that passes the Throwable to the logging call below, not to any
 * activity.
 */
final class ErrorLoggingAction implements c.c.b_2 {
  private static final ErrorLoggingAction INSTANCE = new ErrorLoggingAction();

  private ErrorLoggingAction() {
  }

  @Override
  public void call(Object p1) {
    com.b.a.b_2.e((Throwable) p1);
  }

  public static c.c.b_2 getInstance() {
    return INSTANCE;
  }
}
