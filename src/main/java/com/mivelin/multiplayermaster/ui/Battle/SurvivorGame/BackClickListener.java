/*
 * Click listener that closes a SurviviorDetailActivity: create wraps the activity, and each click
 * calls finish() on it, ending that screen.
 */
package com.mivelin.multiplayermaster.ui.Battle.SurvivorGame;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
  private final SurviviorDetailActivity activity;

  private BackClickListener(SurviviorDetailActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(SurviviorDetailActivity activity) {
    return new BackClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    activity.finish();
  }
}
