/*
 * Routes TextView editor actions to CreateGameActivity.access$6400, a different target from
 * CreateGameEditorActionListener, passing the captured activity, the view, the action id and the
 * key event.
 */
package com.mivelin.multiplayermaster.ui;

import android.view.KeyEvent;
import android.widget.TextView;

final class CreateGameSecondEditorActionListener implements TextView.OnEditorActionListener {
  private final CreateGameActivity activity;

  private CreateGameSecondEditorActionListener(CreateGameActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView p1, int p2, KeyEvent p3) {
    // A true result tells Android that the action was consumed.
    return CreateGameActivity.access$6400(activity, p1, p2, p3);
  }

  public static TextView.OnEditorActionListener create(CreateGameActivity activity) {
    return new CreateGameSecondEditorActionListener(activity);
  }
}
