package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

import c.c.f;

final class SlotExtractor implements f {
  private static final SlotExtractor INSTANCE = new SlotExtractor();

  private SlotExtractor() {}

  public static f getInstance() {
    return INSTANCE;
  }

  @Override public Object call(Object o) {
    PlayerInfoWrapper w = (PlayerInfoWrapper) o;
    // A missing wrapper yields 0, which is neither red nor blue.
    return w != null ? w.slot : 0;
  }
}
