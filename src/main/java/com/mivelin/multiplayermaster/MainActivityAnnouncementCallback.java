package com.mivelin.multiplayermaster;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseOAnnouncementResp;

final class MainActivityAnnouncementCallback implements c.c.b_2 {
  private final MainActivity activity;

  private MainActivityAnnouncementCallback(MainActivity activity) {
    this.activity = activity;
  }

  public static c.c.b_2 of(MainActivity activity) {
    return new MainActivityAnnouncementCallback(activity);
  }

  @Override
  public void call(Object o) {
    MainActivity.onAnnouncementLoaded(this.activity, (BaseOAnnouncementResp) o);
  }
}
