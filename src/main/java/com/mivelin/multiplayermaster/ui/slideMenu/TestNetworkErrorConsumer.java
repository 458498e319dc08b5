/*
 * RxJava error callback that casts each delivered object to Throwable and passes it with its
 * SpeedMeasureCallback to SpeedMeasureCallback.onIpInfoFailed.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

final class TestNetworkErrorConsumer implements rx.functions.Action1 {
  private final SpeedMeasureCallback owner;

  private TestNetworkErrorConsumer(SpeedMeasureCallback owner) {
    this.owner = owner;
  }

  public static rx.functions.Action1 of(SpeedMeasureCallback owner) {
    return new TestNetworkErrorConsumer(owner);
  }

  @Override
  public void call(Object error) {
    SpeedMeasureCallback.onIpInfoFailed(owner, (Throwable) error);
  }
}
