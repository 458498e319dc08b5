package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.gaming;

import com.mivelin.multiplayermaster.floatwindow.manager.LifecycleListener;

/**
 * Abstraction around a tracker that monitors a complete game.
 */
public interface GameTracker extends LifecycleListener {

  /**
   * Both arguments are clientIds; an implementation may ignore the call.
   */
  void recordKill(String killer, String target);

  GameStatsSummary getStats();
}
