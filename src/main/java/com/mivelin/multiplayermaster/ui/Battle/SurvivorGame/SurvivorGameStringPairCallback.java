/*
 * RxJava Action2 tied to one SurvivorGameActivity; each call casts both arguments to String and
 * forwards the pair, with the activity, to the static onStringPairResult.
 */
package com.mivelin.multiplayermaster.ui.Battle.SurvivorGame;

final class SurvivorGameStringPairCallback implements rx.functions.Action2 {
  private final SurvivorGameActivity activity;

  private SurvivorGameStringPairCallback(SurvivorGameActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action2 create(SurvivorGameActivity activity) {
    return new SurvivorGameStringPairCallback(activity);
  }

  @Override
  public void call(Object first, Object second) {
    SurvivorGameActivity.onStringPairResult(activity, (String) first, (String) second);
  }
}
