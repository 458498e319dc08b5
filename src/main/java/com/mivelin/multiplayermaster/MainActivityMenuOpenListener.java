package com.mivelin.multiplayermaster;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

final class MainActivityMenuOpenListener implements SlidingMenu.d {
  private final MainActivity activity;

  private MainActivityMenuOpenListener(MainActivity activity) {
    this.activity = activity;
  }

  public static SlidingMenu.d of(MainActivity activity) {
    return new MainActivityMenuOpenListener(activity);
  }

  @Override
  public void a() {
    MainActivity.onSlidingMenuOpen(this.activity);
  }
}
