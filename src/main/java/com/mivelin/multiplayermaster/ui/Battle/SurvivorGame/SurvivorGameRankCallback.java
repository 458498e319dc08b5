/*
 * RxJava Action1 tied to one SurvivorGameActivity for ranking responses; each value is cast to
 * PrivateQueueRankRsp and forwarded, with that activity, to the static onQueueRankResult for
 * handling.
 */
package com.mivelin.multiplayermaster.ui.Battle.SurvivorGame;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.PrivateQueueRankRsp;

/**
 * Ranking
 */
final class SurvivorGameRankCallback implements rx.functions.Action1 {
  private final SurvivorGameActivity activity;

  private SurvivorGameRankCallback(SurvivorGameActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(SurvivorGameActivity activity) {
    return new SurvivorGameRankCallback(activity);
  }

  @Override
  public void call(Object value) {
    SurvivorGameActivity.onQueueRankResult(activity, (PrivateQueueRankRsp) value);
  }
}
