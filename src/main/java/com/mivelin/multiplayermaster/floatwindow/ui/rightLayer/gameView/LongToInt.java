/*
 * Shared Rx mapper that narrows a Long to int; values outside int range keep only their low 32
 * bits.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

import rx.functions.Func1;

final class LongToInt implements Func1 {
  private static final LongToInt INSTANCE = new LongToInt();

  private LongToInt() {}

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override public Object call(Object o) {
    Long l = (Long) o;
    return l.intValue();
  }
}
