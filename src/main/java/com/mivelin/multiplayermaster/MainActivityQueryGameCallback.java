/*
 * Rx callback that passes the quick-join query response to the activity's onQuickJoinResult.
 */
package com.mivelin.multiplayermaster;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.QueryGameRsp;

final class MainActivityQueryGameCallback implements rx.functions.Action1 {
  private final MainActivity activity;

  private MainActivityQueryGameCallback(MainActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 of(MainActivity activity) {
    return new MainActivityQueryGameCallback(activity);
  }

  @Override
  public void call(Object o) {
    // Casts the item to QueryGameRsp, so any other type throws a ClassCastException.
    this.activity.onQuickJoinResult((QueryGameRsp) o);
  }
}
