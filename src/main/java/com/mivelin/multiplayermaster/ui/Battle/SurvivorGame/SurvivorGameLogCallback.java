package com.mivelin.multiplayermaster.ui.Battle.SurvivorGame;

/**
 * Stateless shared instance that passes two String values to the static log handler.
 */
final class SurvivorGameLogCallback implements c.c.c_2 {
  private static final SurvivorGameLogCallback INSTANCE = new SurvivorGameLogCallback();

  private SurvivorGameLogCallback() {
  }

  public static c.c.c_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public void a(Object first, Object second) {
    SurvivorGameActivity.onLogPair((String) first, (String) second);
  }
}
