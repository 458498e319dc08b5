/*
 * Calls MainActivity.onSlidingMenuOpen for the bound activity each time the sliding menu reports
 * it has opened.
 */
package com.mivelin.multiplayermaster;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

final class MainActivityMenuOpenListener implements SlidingMenu.OnOpenListener {
  private final MainActivity activity;

  private MainActivityMenuOpenListener(MainActivity activity) {
    this.activity = activity;
  }

  public static SlidingMenu.OnOpenListener of(MainActivity activity) {
    return new MainActivityMenuOpenListener(activity);
  }

  @Override
  public void onOpen() {
    MainActivity.onSlidingMenuOpen(this.activity);
  }
}
