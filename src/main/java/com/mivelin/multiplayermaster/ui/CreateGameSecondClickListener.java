/*
 * Sends each View click, with the captured activity and the clicked view, to
 * CreateGameActivity.access$7200, a different target from the access$5900 and access$6700 click
 * listeners.
 */
package com.mivelin.multiplayermaster.ui;

import android.view.View;

final class CreateGameSecondClickListener implements View.OnClickListener {
  private final CreateGameActivity activity;

  private CreateGameSecondClickListener(CreateGameActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View p1) {
    CreateGameActivity.access$7200(activity, p1);
  }

  public static View.OnClickListener create(CreateGameActivity activity) {
    return new CreateGameSecondClickListener(activity);
  }
}
