/*
 * Casts each emitted item to Integer and passes it, with the captured activity, to
 * StartActivity.onCountdownTick.
 */
package com.mivelin.multiplayermaster.ui;

final class StartActivityIntegerAction implements rx.functions.Action1 {
  private final StartActivity activity;

  private StartActivityIntegerAction(StartActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object p1) {
    // Items of other types fail the cast with ClassCastException.
    StartActivity.onCountdownTick(activity, (Integer) p1);
  }

  public static rx.functions.Action1 create(StartActivity activity) {
    return new StartActivityIntegerAction(activity);
  }
}
