/*
 * Shared error handler for exception-report requests. It logs a fixed message and prints the
 * Throwable's stack trace, leaving the join flow unaffected.
 */
package com.mivelin.multiplayermaster.utils.connect;

import rx.functions.Action1;

final class ReportErrorAction implements Action1 {
  private static final ReportErrorAction instance = new ReportErrorAction();

  private ReportErrorAction() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object throwable) {
    com.orhanobut.logger.Logger.d("jmarlo baseOReportServerResp error");
    ((Throwable)throwable).printStackTrace();
  }
}
