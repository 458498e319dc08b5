package com.mivelin.multiplayermaster.utils.connect;

import c.c.b_2;

final class ReportErrorAction implements b_2 {
  private static final ReportErrorAction instance = new ReportErrorAction();

  private ReportErrorAction() {
  }

  public static b_2 getInstance() {
    return instance;
  }

  @Override
  public void call(Object throwable) {
    com.b.a.b_2.b("jmarlo baseOReportServerResp error");
    ((Throwable)throwable).printStackTrace();
  }
}
