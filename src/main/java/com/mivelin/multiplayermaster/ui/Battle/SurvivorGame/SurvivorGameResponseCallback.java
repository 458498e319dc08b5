package com.mivelin.multiplayermaster.ui.Battle.SurvivorGame;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BaseRsp;

/**
 * Response
 */
final class SurvivorGameResponseCallback implements c.c.b_2 {
  private final SurvivorGameActivity activity;

  private SurvivorGameResponseCallback(SurvivorGameActivity activity) {
    this.activity = activity;
  }

  public static c.c.b_2 create(SurvivorGameActivity activity) {
    return new SurvivorGameResponseCallback(activity);
  }

  @Override
  public void call(Object value) {
    SurvivorGameActivity.onBaseResponse(activity, (BaseRsp) value);
  }
}
