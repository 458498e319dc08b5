/*
 * Sends each View click, with the captured activity and the clicked view, to
 * CreateGameActivity.access$6700.
 */
package com.mivelin.multiplayermaster.ui;

import android.view.View;

final class CreateGameThirdClickListener implements View.OnClickListener {
  /**
   * This is set once in the private constructor, and create is the only way to build an instance.
   */
  private final CreateGameActivity activity;

  private CreateGameThirdClickListener(CreateGameActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View p1) {
    CreateGameActivity.access$6700(activity, p1);
  }

  public static View.OnClickListener create(CreateGameActivity activity) {
    return new CreateGameThirdClickListener(activity);
  }
}
