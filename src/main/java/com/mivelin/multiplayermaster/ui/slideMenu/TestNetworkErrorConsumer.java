package com.mivelin.multiplayermaster.ui.slideMenu;

/**
 * Error callback for the network test stream; the cast holds because error callbacks receive a
 * Throwable.
 */
final class TestNetworkErrorConsumer implements c.c.b_2 {
  private final TestNetworkActivity$1 owner;

  private TestNetworkErrorConsumer(TestNetworkActivity$1 owner) {
    this.owner = owner;
  }

  public static c.c.b_2 of(TestNetworkActivity$1 owner) {
    return new TestNetworkErrorConsumer(owner);
  }

  @Override
  public void call(Object error) {
    TestNetworkActivity$1.access$5200(owner, (Throwable) error);
  }
}
