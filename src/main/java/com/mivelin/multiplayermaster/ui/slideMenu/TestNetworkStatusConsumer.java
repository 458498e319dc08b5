/*
 * Single shared callback with no owner that casts each emitted item to Integer and passes it to
 * the static SpeedMeasureCallback.onSpeedUpdate.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

final class TestNetworkStatusConsumer implements rx.functions.Action1 {
  private static final TestNetworkStatusConsumer INSTANCE =
      new TestNetworkStatusConsumer();

  private TestNetworkStatusConsumer() {
  }

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object value) {
    SpeedMeasureCallback.onSpeedUpdate((Integer) value);
  }
}
