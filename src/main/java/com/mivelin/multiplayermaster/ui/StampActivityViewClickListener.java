/*
 * Forwards each View click, with the captured StampActivity, to StampActivity.access$6000; each
 * StampActivity click listener here targets a different access method.
 */
package com.mivelin.multiplayermaster.ui;

import android.view.View;

final class StampActivityViewClickListener implements View.OnClickListener {
  private final StampActivity activity;

  private StampActivityViewClickListener(StampActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View p1) {
    StampActivity.access$6000(activity, p1);
  }

  public static View.OnClickListener create(StampActivity activity) {
    return new StampActivityViewClickListener(activity);
  }
}
