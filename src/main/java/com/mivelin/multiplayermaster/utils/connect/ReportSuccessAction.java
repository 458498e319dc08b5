/*
 * Shared success handler for exception-report requests, which only logs the response code. One
 * eagerly built instance is reused because the action holds no state.
 */
package com.mivelin.multiplayermaster.utils.connect;

import rx.functions.Action1;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseOReportServerResp;

final class ReportSuccessAction implements Action1 {
  private static final ReportSuccessAction instance = new ReportSuccessAction();

  private ReportSuccessAction() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object baseOReportServerResp) {
    com.orhanobut.logger.Logger.d("jmarlo baseOReportServerResp : " + ((BaseOReportServerResp)baseOReportServerResp).code);
  }
}
