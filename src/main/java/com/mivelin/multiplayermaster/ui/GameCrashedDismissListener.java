/*
 * Forwards each dismissal of a dialog, with the captured activity, to
 * GameCrashedDialogActivity.access$4400; Android fires it both for a cancel and for a plain
 * dismiss.
 */
package com.mivelin.multiplayermaster.ui;

import android.content.DialogInterface;

final class GameCrashedDismissListener implements DialogInterface.OnDismissListener {
  private final GameCrashedDialogActivity activity;

  private GameCrashedDismissListener(GameCrashedDialogActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismiss(DialogInterface p1) {
    GameCrashedDialogActivity.access$4400(activity, p1);
  }

  public static DialogInterface.OnDismissListener create(GameCrashedDialogActivity activity) {
    return new GameCrashedDismissListener(activity);
  }
}
