package com.mivelin.multiplayermaster.ui.slideMenu;

/**
 * Error callback for the network test stream; the cast holds because error callbacks receive a
 * Throwable.
 */
final class TestNetworkErrorConsumer implements rx.functions.Action1 {
  private final TestNetworkActivity$1 owner;

  private TestNetworkErrorConsumer(TestNetworkActivity$1 owner) {
    this.owner = owner;
  }

  public static rx.functions.Action1 of(TestNetworkActivity$1 owner) {
    return new TestNetworkErrorConsumer(owner);
  }

  @Override
  public void call(Object error) {
    TestNetworkActivity$1.onIpInfoFailed(owner, (Throwable) error);
  }
}
