package com.mivelin.multiplayermaster;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.QueryGameRsp;

final class MainActivityQueryGameCallback implements c.c.b_2 {
  private final MainActivity activity;

  private MainActivityQueryGameCallback(MainActivity activity) {
    this.activity = activity;
  }

  public static c.c.b_2 of(MainActivity activity) {
    return new MainActivityQueryGameCallback(activity);
  }

  @Override
  public void call(Object o) {
    MainActivity.onQueryGameSuccess(this.activity, (QueryGameRsp) o);
  }
}
