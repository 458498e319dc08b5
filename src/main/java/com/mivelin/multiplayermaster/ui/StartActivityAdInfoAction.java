/*
 * Casts each emitted item to AdInfoRsq and passes it, with the captured activity, to the static
 * StartActivity.onAdInfoLoaded.
 */
package com.mivelin.multiplayermaster.ui;

import com.mivelin.multiplayermaster.core.retrofit.model.AdInfoRsq;

final class StartActivityAdInfoAction implements rx.functions.Action1 {
  private final StartActivity activity;

  private StartActivityAdInfoAction(StartActivity activity) {
    this.activity = activity;
  }

  @Override
  public void call(Object p1) {
    // Items that are not AdInfoRsq fail the cast with ClassCastException.
    StartActivity.onAdInfoLoaded(activity, (AdInfoRsq) p1);
  }

  public static rx.functions.Action1 create(StartActivity activity) {
    return new StartActivityAdInfoAction(activity);
  }
}
