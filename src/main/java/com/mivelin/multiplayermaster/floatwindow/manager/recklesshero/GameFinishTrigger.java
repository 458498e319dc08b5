/*
 * RxJava Action1 that ignores its argument and calls postState(4) on the owning game manager,
 * whose state handler treats 4 as the end of the match.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero;

final class GameFinishTrigger implements rx.functions.Action1 {
  private final RecklessHeroGameManager owner;
  private GameFinishTrigger(final RecklessHeroGameManager owner) {
    this.owner = owner;
  }
  public static rx.functions.Action1 create(final RecklessHeroGameManager owner) {
    return new GameFinishTrigger(owner);
  }
  @Override
  public void call(final Object arg) {
    owner.postState(4);
  }
}
