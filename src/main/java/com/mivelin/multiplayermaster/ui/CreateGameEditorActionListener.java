/*
 * Routes TextView editor actions to CreateGameActivity.access$6900, along with the captured
 * activity, the view, the action id and the key event.
 */
package com.mivelin.multiplayermaster.ui;

import android.view.KeyEvent;
import android.widget.TextView;

final class CreateGameEditorActionListener implements TextView.OnEditorActionListener {
  private final CreateGameActivity activity;

  private CreateGameEditorActionListener(CreateGameActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView p1, int p2, KeyEvent p3) {
    // The returned boolean follows the Android contract, where true marks the action as handled.
    return CreateGameActivity.access$6900(activity, p1, p2, p3);
  }

  public static TextView.OnEditorActionListener create(CreateGameActivity activity) {
    return new CreateGameEditorActionListener(activity);
  }
}
