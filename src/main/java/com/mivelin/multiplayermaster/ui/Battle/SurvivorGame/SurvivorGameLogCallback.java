/*
 * Stateless RxJava Action2 shared through one INSTANCE; it keeps no activity, and each call casts
 * both arguments to String for the static onLogPair.
 */
package com.mivelin.multiplayermaster.ui.Battle.SurvivorGame;

final class SurvivorGameLogCallback implements rx.functions.Action2 {
  private static final SurvivorGameLogCallback INSTANCE = new SurvivorGameLogCallback();

  private SurvivorGameLogCallback() {
  }

  public static rx.functions.Action2 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object first, Object second) {
    SurvivorGameActivity.onLogPair((String) first, (String) second);
  }
}
