/*
 * Forwards each View click, with the captured StampActivity and the clicked view, to
 * StampActivity.access$5800.
 */
package com.mivelin.multiplayermaster.ui;

import android.view.View;

final class StampActivitySecondClickListener implements View.OnClickListener {
  /**
   * This is a strong reference, so the activity stays reachable while this listener is registered.
   */
  private final StampActivity activity;

  private StampActivitySecondClickListener(StampActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View p1) {
    StampActivity.access$5800(activity, p1);
  }

  public static View.OnClickListener create(StampActivity activity) {
    return new StampActivitySecondClickListener(activity);
  }
}
