/*
 * Forwards each dialog dismissal, with the dismissed dialog, to the static
 * CreateGameActivity.access$5600.
 */
package com.mivelin.multiplayermaster.ui;

import android.content.DialogInterface;

final class CreateGameDismissAction implements DialogInterface.OnDismissListener {
  /**
   * Holds no state, so one shared instance serves every dialog.
   */
  private static final CreateGameDismissAction INSTANCE = new CreateGameDismissAction();

  private CreateGameDismissAction() {
  }

  @Override
  public void onDismiss(DialogInterface p1) {
    CreateGameActivity.access$5600(p1);
  }

  public static DialogInterface.OnDismissListener getInstance() {
    return INSTANCE;
  }
}
