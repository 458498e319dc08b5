/*
 * RxJava Action2 tied to one SurvivorGameActivity; each call casts both arguments to String and
 * passes them, with the activity, to the static onErrorPair.
 */
package com.mivelin.multiplayermaster.ui.Battle.SurvivorGame;

final class SurvivorGameErrorPairCallback implements rx.functions.Action2 {
  private final SurvivorGameActivity activity;

  private SurvivorGameErrorPairCallback(SurvivorGameActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action2 create(SurvivorGameActivity activity) {
    return new SurvivorGameErrorPairCallback(activity);
  }

  @Override
  public void call(Object first, Object second) {
    // A non-String argument fails here with ClassCastException, while null passes the casts
    // unchanged.
    SurvivorGameActivity.onErrorPair(activity, (String) first, (String) second);
  }
}
