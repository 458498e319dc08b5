package com.mivelin.multiplayermaster;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

final class MainActivityMenuCloseListener implements SlidingMenu.c_2 {
  private final MainActivity activity;

  private MainActivityMenuCloseListener(MainActivity activity) {
    this.activity = activity;
  }

  public static SlidingMenu.c_2 of(MainActivity activity) {
    return new MainActivityMenuCloseListener(activity);
  }

  @Override
  public void a() {
    MainActivity.onSlidingMenuClose(this.activity);
  }
}
