/*
 * Rx callback that hands a loaded mini-game privilege response to the activity's
 * onPrivilegeLoaded.
 */
package com.mivelin.multiplayermaster;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.MiniGamePrivilegeRsp;

final class MainActivityPrivilegeCallback implements rx.functions.Action1 {
  private final MainActivity activity;

  private MainActivityPrivilegeCallback(MainActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 of(MainActivity activity) {
    return new MainActivityPrivilegeCallback(activity);
  }

  @Override
  public void call(Object o) {
    // Casts the item to MiniGamePrivilegeRsp, so any other type throws a ClassCastException.
    this.activity.onPrivilegeLoaded((MiniGamePrivilegeRsp) o);
  }
}
