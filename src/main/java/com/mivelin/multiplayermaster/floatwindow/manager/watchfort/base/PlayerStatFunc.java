/*
 * Stateless RxJava Func1 that casts its argument to PlayerStat and returns what
 * WatchFortReporter.access$4400 produces for it; one shared instance serves every caller.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base;

import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.gaming.PlayerStat;

/**
 * Function that passes a PlayerStat to WatchFortReporter.
 */
final class PlayerStatFunc implements rx.functions.Func1 {
  private static final PlayerStatFunc instance = new PlayerStatFunc();

  private PlayerStatFunc() {
  }

  public static rx.functions.Func1 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object playerStat) {
    return WatchFortReporter.access$4400((PlayerStat) playerStat);
  }
}
