/*
 * Calls MainActivity.onKeyboardChange on every global layout pass of the view tree it is
 * registered on, so that check runs after each layout change.
 */
package com.mivelin.multiplayermaster;

import android.view.ViewTreeObserver;

final class MainActivityLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  private final MainActivity activity;

  private MainActivityLayoutListener(MainActivity activity) {
    this.activity = activity;
  }

  public static ViewTreeObserver.OnGlobalLayoutListener of(MainActivity activity) {
    return new MainActivityLayoutListener(activity);
  }

  @Override
  public void onGlobalLayout() {
    MainActivity.onKeyboardChange(this.activity);
  }
}
