/*
 * RxJava success callback that casts each emitted item to IpInfo and hands it, with the owning
 * SpeedMeasureCallback, to SpeedMeasureCallback.onIpInfoLoaded. An item of another type throws
 * ClassCastException.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import com.mivelin.multiplayermaster.core.retrofit.model.IpInfo;

final class TestNetworkIpInfoConsumer implements rx.functions.Action1 {
  private final SpeedMeasureCallback owner;

  private TestNetworkIpInfoConsumer(SpeedMeasureCallback owner) {
    this.owner = owner;
  }

  public static rx.functions.Action1 of(SpeedMeasureCallback owner) {
    return new TestNetworkIpInfoConsumer(owner);
  }

  @Override
  public void call(Object ipInfo) {
    SpeedMeasureCallback.onIpInfoLoaded(owner, (IpInfo) ipInfo);
  }
}
