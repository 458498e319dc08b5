package com.mivelin.multiplayermaster;

final class MainActivityStringPairCallback implements c.c.c_2 {
  private final MainActivity activity;

  private MainActivityStringPairCallback(MainActivity activity) {
    this.activity = activity;
  }

  public static c.c.c_2 of(MainActivity activity) {
    return new MainActivityStringPairCallback(activity);
  }

  @Override
  public void a(Object o, Object o2) {
    MainActivity.addGameJoinedEvent(this.activity, (String) o, (String) o2);
  }
}
