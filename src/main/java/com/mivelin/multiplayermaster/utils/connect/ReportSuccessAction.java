package com.mivelin.multiplayermaster.utils.connect;

import c.c.b_2;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseOReportServerResp;

final class ReportSuccessAction implements b_2 {
  private static final ReportSuccessAction instance = new ReportSuccessAction();

  private ReportSuccessAction() {
  }

  public static b_2 getInstance() {
    return instance;
  }

  @Override
  public void call(Object baseOReportServerResp) {
    com.b.a.b_2.b("jmarlo baseOReportServerResp : " + ((BaseOReportServerResp)baseOReportServerResp).code);
  }
}
