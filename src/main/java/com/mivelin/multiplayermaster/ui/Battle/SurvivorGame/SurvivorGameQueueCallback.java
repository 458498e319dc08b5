/*
 * RxJava Action1 tied to one SurvivorGameActivity for pushed player queue data; each emitted value
 * is cast to PlayerQueueInfo and passed, with that activity, to the static onPlayerQueueInfo.
 */
package com.mivelin.multiplayermaster.ui.Battle.SurvivorGame;

import com.mivelin.multiplayermaster.serverapi.netgen.push.PlayerQueueInfo;

final class SurvivorGameQueueCallback implements rx.functions.Action1 {
  private final SurvivorGameActivity activity;

  private SurvivorGameQueueCallback(SurvivorGameActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(SurvivorGameActivity activity) {
    return new SurvivorGameQueueCallback(activity);
  }

  @Override
  public void call(Object value) {
    SurvivorGameActivity.onPlayerQueueInfo(activity, (PlayerQueueInfo) value);
  }
}
