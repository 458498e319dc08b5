/*
 * Delegates every touch event on a view, with the captured activity, to
 * CreateGameActivity.access$6300.
 */
package com.mivelin.multiplayermaster.ui;

import android.view.MotionEvent;
import android.view.View;

final class CreateGameTouchListener implements View.OnTouchListener {
  private final CreateGameActivity activity;

  private CreateGameTouchListener(CreateGameActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View p1, MotionEvent p2) {
    // Returning true consumes the event, so the view's own touch handling and its click callbacks
    // depend on this result.
    return CreateGameActivity.access$6300(activity, p1, p2);
  }

  public static View.OnTouchListener create(CreateGameActivity activity) {
    return new CreateGameTouchListener(activity);
  }
}
