/*
 * Tick callback that casts each received value to Long and forwards it to the target
 * GroupReadyDialog's timerTicks; any other value type throws ClassCastException.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

final class TimerTickAction implements rx.functions.Action1 {
  private final GroupReadyDialog target;

  private TimerTickAction(GroupReadyDialog target) {
    this.target = target;
  }

  public static rx.functions.Action1 create(GroupReadyDialog target) {
    return new TimerTickAction(target);
  }

  @Override public void call(Object o) {
    target.timerTicks((Long) o);
  }
}
