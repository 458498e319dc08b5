/*
 * Finishes the captured StampRuleActivity on any click and ignores which view was clicked, so
 * every view this listener is attached to closes the screen.
 */
package com.mivelin.multiplayermaster.ui;

import android.view.View;

final class StampRuleActivityClickListener implements View.OnClickListener {
  private final StampRuleActivity activity;

  private StampRuleActivityClickListener(StampRuleActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View p1) {
    activity.finish();
  }

  public static View.OnClickListener create(StampRuleActivity activity) {
    return new StampRuleActivityClickListener(activity);
  }
}
