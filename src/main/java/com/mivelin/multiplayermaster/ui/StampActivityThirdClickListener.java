/*
 * Sends each View click, with the captured activity and the clicked view, to
 * StampActivity.access$5400.
 */
package com.mivelin.multiplayermaster.ui;

import android.view.View;

final class StampActivityThirdClickListener implements View.OnClickListener {
  private final StampActivity activity;

  private StampActivityThirdClickListener(StampActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View p1) {
    // The clicked view is passed through as it was received.
    StampActivity.access$5400(activity, p1);
  }

  public static View.OnClickListener create(StampActivity activity) {
    return new StampActivityThirdClickListener(activity);
  }
}
