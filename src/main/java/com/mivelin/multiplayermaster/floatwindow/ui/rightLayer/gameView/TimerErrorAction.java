/*
 * Error callback that casts the received value to Throwable and forwards it to the target
 * GroupReadyDialog's timerError; any other value type throws ClassCastException.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

final class TimerErrorAction implements rx.functions.Action1 {
  private final GroupReadyDialog target;

  private TimerErrorAction(GroupReadyDialog target) {
    this.target = target;
  }

  public static rx.functions.Action1 create(GroupReadyDialog target) {
    return new TimerErrorAction(target);
  }

  @Override public void call(Object o) {
    target.timerError((Throwable) o);
  }
}
