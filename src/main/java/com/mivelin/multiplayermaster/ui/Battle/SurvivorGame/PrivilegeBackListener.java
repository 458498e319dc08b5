/*
 * Back-button listener for SurvivorPriviegeActivity, which binds it in bindListeners; create wraps
 * the activity, and each click calls its finish(), closing the privilege screen.
 */
package com.mivelin.multiplayermaster.ui.Battle.SurvivorGame;

import android.view.View;

final class PrivilegeBackListener implements View.OnClickListener {
  private final SurvivorPriviegeActivity activity;

  private PrivilegeBackListener(SurvivorPriviegeActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(SurvivorPriviegeActivity activity) {
    return new PrivilegeBackListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.finish();
  }
}
