/*
 * Rx two-argument callback that passes both emitted values to MainActivity.addGameJoinedEvent in
 * the same order.
 */
package com.mivelin.multiplayermaster;

final class MainActivityStringPairCallback implements rx.functions.Action2 {
  private final MainActivity activity;

  private MainActivityStringPairCallback(MainActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action2 of(MainActivity activity) {
    return new MainActivityStringPairCallback(activity);
  }

  @Override
  public void call(Object o, Object o2) {
    // Both arguments are cast to String, so any other type throws a ClassCastException.
    MainActivity.addGameJoinedEvent(this.activity, (String) o, (String) o2);
  }
}
