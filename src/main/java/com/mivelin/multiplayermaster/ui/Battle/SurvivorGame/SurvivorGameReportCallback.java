/*
 * Stateless RxJava Action1 shared through one INSTANCE; with no activity reference, it casts each
 * server reply to BaseOReportServerResp and passes it to the static onReportResponse.
 */
package com.mivelin.multiplayermaster.ui.Battle.SurvivorGame;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseOReportServerResp;

/**
 * Server response
 */
final class SurvivorGameReportCallback implements rx.functions.Action1 {
  private static final SurvivorGameReportCallback INSTANCE = new SurvivorGameReportCallback();

  private SurvivorGameReportCallback() {
  }

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object value) {
    SurvivorGameActivity.onReportResponse((BaseOReportServerResp) value);
  }
}
