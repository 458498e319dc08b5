/*
 * RxJava Action1 tied to one SurvivorGameActivity for generic server responses; each value is cast
 * to BaseRsp and handed, together with that activity, to the static onBaseResponse.
 */
package com.mivelin.multiplayermaster.ui.Battle.SurvivorGame;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BaseRsp;

/**
 * Response
 */
final class SurvivorGameResponseCallback implements rx.functions.Action1 {
  private final SurvivorGameActivity activity;

  private SurvivorGameResponseCallback(SurvivorGameActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(SurvivorGameActivity activity) {
    return new SurvivorGameResponseCallback(activity);
  }

  @Override
  public void call(Object value) {
    SurvivorGameActivity.onBaseResponse(activity, (BaseRsp) value);
  }
}
