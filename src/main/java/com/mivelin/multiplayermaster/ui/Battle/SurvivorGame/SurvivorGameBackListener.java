/*
 * Click listener bound to one SurvivorGameActivity: create wraps the activity, and every click
 * calls its finish(), closing the game screen.
 */
package com.mivelin.multiplayermaster.ui.Battle.SurvivorGame;

import android.view.View;

final class SurvivorGameBackListener implements View.OnClickListener {
  private final SurvivorGameActivity activity;

  private SurvivorGameBackListener(SurvivorGameActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(SurvivorGameActivity activity) {
    return new SurvivorGameBackListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.finish();
  }
}
