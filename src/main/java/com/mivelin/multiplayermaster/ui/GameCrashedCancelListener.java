/*
 * Forwards a dialog cancel, with the captured GameCrashedDialogActivity and the cancelled dialog,
 * to GameCrashedDialogActivity.access$5200.
 */
package com.mivelin.multiplayermaster.ui;

import android.content.DialogInterface;

final class GameCrashedCancelListener implements DialogInterface.OnCancelListener {
  private final GameCrashedDialogActivity activity;

  private GameCrashedCancelListener(GameCrashedDialogActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCancel(DialogInterface p1) {
    // Cancelling an Android dialog also dismisses it, so if GameCrashedDismissListener is on the
    // same dialog, access$4400 runs after this.
    GameCrashedDialogActivity.access$5200(activity, p1);
  }

  public static DialogInterface.OnCancelListener create(GameCrashedDialogActivity activity) {
    return new GameCrashedCancelListener(activity);
  }
}
