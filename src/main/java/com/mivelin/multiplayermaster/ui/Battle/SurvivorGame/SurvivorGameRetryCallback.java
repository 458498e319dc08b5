/*
 * QueueDialog finish listener tied to one SurvivorGameActivity; when the dialog reports it has
 * finished, onFinish forwards to the static onQueueFinish with that activity as its argument.
 */
package com.mivelin.multiplayermaster.ui.Battle.SurvivorGame;

import com.mivelin.multiplayermaster.ui.dialog.QueueDialog;

final class SurvivorGameRetryCallback implements QueueDialog.QueueFinishListener {
  private final SurvivorGameActivity activity;

  private SurvivorGameRetryCallback(SurvivorGameActivity activity) {
    this.activity = activity;
  }

  public static QueueDialog.QueueFinishListener create(SurvivorGameActivity activity) {
    return new SurvivorGameRetryCallback(activity);
  }

  @Override
  public void onFinish() {
    SurvivorGameActivity.onQueueFinish(activity);
  }
}
