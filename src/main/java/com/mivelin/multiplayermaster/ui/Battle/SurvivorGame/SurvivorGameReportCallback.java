package com.mivelin.multiplayermaster.ui.Battle.SurvivorGame;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseOReportServerResp;

/**
 * Server response
 */
final class SurvivorGameReportCallback implements c.c.b_2 {
  private static final SurvivorGameReportCallback INSTANCE = new SurvivorGameReportCallback();

  private SurvivorGameReportCallback() {
  }

  public static c.c.b_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object value) {
    SurvivorGameActivity.onReportResponse((BaseOReportServerResp) value);
  }
}
