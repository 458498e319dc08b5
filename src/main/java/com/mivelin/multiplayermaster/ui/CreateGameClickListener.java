/*
 * Turns each View click into a call to CreateGameActivity.access$5900, passing the activity given
 * to create and the clicked view, with no logic of its own.
 */
package com.mivelin.multiplayermaster.ui;

import android.view.View;

final class CreateGameClickListener implements View.OnClickListener {
  private final CreateGameActivity activity;

  private CreateGameClickListener(CreateGameActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View p1) {
    CreateGameActivity.access$5900(activity, p1);
  }

  public static View.OnClickListener create(CreateGameActivity activity) {
    return new CreateGameClickListener(activity);
  }
}
