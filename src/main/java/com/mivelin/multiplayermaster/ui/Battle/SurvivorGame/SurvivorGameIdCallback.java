/*
 * RxJava Action1 tied to one SurvivorGameActivity: each emitted value is cast to Long and passed,
 * with the activity, to the static onIdReceived.
 */
package com.mivelin.multiplayermaster.ui.Battle.SurvivorGame;

final class SurvivorGameIdCallback implements rx.functions.Action1 {
  private final SurvivorGameActivity activity;

  private SurvivorGameIdCallback(SurvivorGameActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(SurvivorGameActivity activity) {
    return new SurvivorGameIdCallback(activity);
  }

  @Override
  public void call(Object value) {
    SurvivorGameActivity.onIdReceived(activity, (Long) value);
  }
}
