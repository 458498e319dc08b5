/*
 * Reloads map addons in the captured CreateGameActivity whenever a dialog this listener is
 * attached to is dismissed.
 */
package com.mivelin.multiplayermaster.ui;

import android.content.DialogInterface;

final class CreateGameDismissListener implements DialogInterface.OnDismissListener {
  private final CreateGameActivity activity;

  private CreateGameDismissListener(CreateGameActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismiss(DialogInterface p1) {
    // The fixed arguments false and true are passed on every dismissal, and the dialog itself is
    // ignored.
    activity.loadMapAddons(false, true);
  }

  public static DialogInterface.OnDismissListener create(CreateGameActivity activity) {
    return new CreateGameDismissListener(activity);
  }
}
