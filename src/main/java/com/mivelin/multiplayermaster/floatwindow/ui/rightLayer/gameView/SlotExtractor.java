/*
 * Shared Rx mapper returning a wrapper's slot, or 0 for the null that firstOrDefault emits when no
 * player matches.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

import rx.functions.Func1;

final class SlotExtractor implements Func1 {
  private static final SlotExtractor INSTANCE = new SlotExtractor();

  private SlotExtractor() {}

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override public Object call(Object o) {
    PlayerInfoWrapper w = (PlayerInfoWrapper) o;
    return w != null ? w.slot : 0;
  }
}
