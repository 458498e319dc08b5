/*
 * Runs once the skill map for a match is available. It starts the in-game managers in a fixed
 * sequence, then, if a state listener is set, schedules the listener's cleanup callback through
 * SubscriptionUtils.runAsync.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero;

import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming.GameTimerManager;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming.GamingController;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming.RankManager;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming.SkillMapDelegate;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerManager;

final class GameStartHandler implements rx.functions.Action1 {
  private final RecklessHeroGameManager owner;
  private GameStartHandler(final RecklessHeroGameManager owner) {
    this.owner = owner;
  }
  public static rx.functions.Action1 create(final RecklessHeroGameManager owner) {
    return new GameStartHandler(owner);
  }
  @Override
  public void call(final Object arg) {
    GameTimerManager.getInstance().onStart();
    // The argument is the skill ArrayMap emitted by getSkillsObservable. It is pushed into
    // SkillMapDelegate after the timer starts and before players, gaming control and ranking
    // start.
    SkillMapDelegate.getInstance().onNext((android.support.v4.util.ArrayMap)arg);
    PlayerManager.getInstance().subscribe();
    GamingController.getInstance().onStart();
    RankManager.getInstance().onStart();
    if(owner.listener != null) SubscriptionUtils.runAsync(GameCleanupRunnable.create(owner));
  }
}
