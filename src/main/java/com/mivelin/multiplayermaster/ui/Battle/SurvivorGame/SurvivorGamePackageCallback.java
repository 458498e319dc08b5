/*
 * RxJava Action1 tied to one SurvivorGameActivity that receives battle game package responses;
 * each value is cast to BattleGamePackageRsp and forwarded, with the activity, to the static
 * onGamePackageResult.
 */
package com.mivelin.multiplayermaster.ui.Battle.SurvivorGame;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BattleGamePackageRsp;

/**
 * Battle package
 */
final class SurvivorGamePackageCallback implements rx.functions.Action1 {
  private final SurvivorGameActivity activity;

  private SurvivorGamePackageCallback(SurvivorGameActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(SurvivorGameActivity activity) {
    return new SurvivorGamePackageCallback(activity);
  }

  @Override
  public void call(Object value) {
    // A value of any other type throws ClassCastException here, before the activity sees it.
    SurvivorGameActivity.onGamePackageResult(activity, (BattleGamePackageRsp) value);
  }
}
