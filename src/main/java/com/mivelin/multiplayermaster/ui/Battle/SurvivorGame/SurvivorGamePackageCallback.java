package com.mivelin.multiplayermaster.ui.Battle.SurvivorGame;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BattleGamePackageRsp;

/**
 * Battle package
 */
final class SurvivorGamePackageCallback implements c.c.b_2 {
  private final SurvivorGameActivity activity;

  private SurvivorGamePackageCallback(SurvivorGameActivity activity) {
    this.activity = activity;
  }

  public static c.c.b_2 create(SurvivorGameActivity activity) {
    return new SurvivorGamePackageCallback(activity);
  }

  @Override
  public void call(Object value) {
    SurvivorGameActivity.onGamePackageResult(activity, (BattleGamePackageRsp) value);
  }
}
