/*
 * Stateless RxJava Action1 shared through one INSTANCE; each call casts its value to Throwable and
 * hands it to the static SurvivorGameActivity.onError.
 */
package com.mivelin.multiplayermaster.ui.Battle.SurvivorGame;

final class SurvivorGameErrorCallback implements rx.functions.Action1 {
  private static final SurvivorGameErrorCallback INSTANCE = new SurvivorGameErrorCallback();

  private SurvivorGameErrorCallback() {
  }

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object value) {
    SurvivorGameActivity.onError((Throwable) value);
  }
}
