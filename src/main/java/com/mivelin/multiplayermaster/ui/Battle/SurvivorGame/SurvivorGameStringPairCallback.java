package com.mivelin.multiplayermaster.ui.Battle.SurvivorGame;

/**
 * Passes two String values, in order, to the activity's string-pair handler.
 */
final class SurvivorGameStringPairCallback implements c.c.c_2 {
  private final SurvivorGameActivity activity;

  private SurvivorGameStringPairCallback(SurvivorGameActivity activity) {
    this.activity = activity;
  }

  public static c.c.c_2 create(SurvivorGameActivity activity) {
    return new SurvivorGameStringPairCallback(activity);
  }

  @Override
  public void a(Object first, Object second) {
    SurvivorGameActivity.onStringPairResult(activity, (String) first, (String) second);
  }
}
