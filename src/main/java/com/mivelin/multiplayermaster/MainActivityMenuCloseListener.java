/*
 * Calls MainActivity.onSlidingMenuClose for the bound activity each time the sliding menu reports
 * it has finished closing.
 */
package com.mivelin.multiplayermaster;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

final class MainActivityMenuCloseListener implements SlidingMenu.OnClosedListener {
  private final MainActivity activity;

  private MainActivityMenuCloseListener(MainActivity activity) {
    this.activity = activity;
  }

  public static SlidingMenu.OnClosedListener of(MainActivity activity) {
    return new MainActivityMenuCloseListener(activity);
  }

  @Override
  public void onClosed() {
    MainActivity.onSlidingMenuClose(this.activity);
  }
}
