package com.mivelin.multiplayermaster.ui.slideMenu;

import com.mivelin.multiplayermaster.core.retrofit.model.IpInfo;

/**
 * Success callback for the IP lookup; the cast assumes the stream emits IpInfo objects only.
 */
final class TestNetworkIpInfoConsumer implements rx.functions.Action1 {
  private final TestNetworkActivity$1 owner;

  private TestNetworkIpInfoConsumer(TestNetworkActivity$1 owner) {
    this.owner = owner;
  }

  public static rx.functions.Action1 of(TestNetworkActivity$1 owner) {
    return new TestNetworkIpInfoConsumer(owner);
  }

  @Override
  public void call(Object ipInfo) {
    TestNetworkActivity$1.onIpInfoLoaded(owner, (IpInfo) ipInfo);
  }
}
