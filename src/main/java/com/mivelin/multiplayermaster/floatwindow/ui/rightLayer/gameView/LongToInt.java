package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

import c.c.f;

/**
 * Narrows to int for the icon lookup; values here are small.
 */
final class LongToInt implements f {
  private static final LongToInt INSTANCE = new LongToInt();

  private LongToInt() {}

  public static f getInstance() {
    return INSTANCE;
  }

  @Override public Object call(Object o) {
    Long l = (Long) o;
    return l.intValue();
  }
}
