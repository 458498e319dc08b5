package com.mivelin.multiplayermaster;

final class MainActivityEventLoadedCallback implements c.c.c_2 {
  private final MainActivity activity;

  private MainActivityEventLoadedCallback(MainActivity activity) {
    this.activity = activity;
  }

  public static c.c.c_2 of(MainActivity activity) {
    return new MainActivityEventLoadedCallback(activity);
  }

  @Override
  public void a(Object o, Object o2) {
    MainActivity.onEventLoaded(this.activity, (String) o, (String) o2);
  }
}
