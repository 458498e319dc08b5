/*
 * Passes each emitted item, cast to Void, to StampActivity.access$5500 with the captured activity.
 */
package com.mivelin.multiplayermaster.ui;

final class StampActivityVoidAction implements rx.functions.Action1 {
  private final StampActivity activity;

  private StampActivityVoidAction(StampActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object p1) {
    // A Void reference can only be null, so any non-null item throws ClassCastException.
    StampActivity.access$5500(activity, (Void) p1);
  }

  public static rx.functions.Action1 create(StampActivity activity) {
    return new StampActivityVoidAction(activity);
  }
}
