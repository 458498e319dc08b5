/*
 * Singleton facade that picks a concrete GameTracker on each onStart and forwards every other call
 * to it. When GameState.isIdle() is true it counts kills with KillTrackingManager; otherwise
 * DefaultGameTracker only republishes stats. Other calls must come after onStart and before
 * onStop, which drops the tracker.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.gaming;

import com.mivelin.multiplayermaster.floatwindow.players.GameState;

/**
 * Responsible for maintaining the logical representation of the current WatchFort
 * game
 */
public class WatchFortGameManager implements GameTracker {
  private static WatchFortGameManager instance = new WatchFortGameManager();

  private GameTracker tracker;

  private WatchFortGameManager() {
  }

  public static WatchFortGameManager getInstance() {
    return instance;
  }

  @Override
  public void onStart() {
    if (GameState.isIdle()) {
      tracker = new KillTrackingManager();
    }
    else {
      tracker = new DefaultGameTracker();
    }
    tracker.onStart();
  }

  @Override
  public void recordKill(String killClientId, String deadClientId) {
    // The assert runs only when assertions are enabled; otherwise a call outside the
    // onStart/onStop window fails with NullPointerException.
    assert tracker != null;
    tracker.recordKill(killClientId, deadClientId);
  }

  @Override
  public void onStop() {
    assert tracker != null;
    tracker.onStop();
    tracker = null;
  }

  @Override
  public GameStatsSummary getStats() {
    assert tracker != null;
    return tracker.getStats();
  }
}
