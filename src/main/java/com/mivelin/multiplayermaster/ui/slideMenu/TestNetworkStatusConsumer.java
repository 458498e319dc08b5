package com.mivelin.multiplayermaster.ui.slideMenu;

/**
 * Holds no owner, so a single shared instance is used; the handler it calls takes only the
 * Integer.
 */
final class TestNetworkStatusConsumer implements c.c.b_2 {
  private static final TestNetworkStatusConsumer INSTANCE =
      new TestNetworkStatusConsumer();

  private TestNetworkStatusConsumer() {
  }

  public static c.c.b_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object value) {
    TestNetworkActivity$1.access$5400((Integer) value);
  }
}
