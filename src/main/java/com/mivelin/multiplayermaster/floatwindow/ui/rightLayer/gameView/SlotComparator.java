/*
 * Shared comparator ordering PlayerInfoWrapper by slot ascending, so -1 sorts before 1 and 1
 * before 2. It compares without subtraction, so any int slots are safe from overflow.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

import java.util.Comparator;

final class SlotComparator implements Comparator {
  private static final SlotComparator INSTANCE = new SlotComparator();

  private SlotComparator() {}

  public static Comparator getInstance() {
    return INSTANCE;
  }

  @Override public int compare(Object lhs, Object rhs) {
    PlayerInfoWrapper w1 = (PlayerInfoWrapper) lhs;
    PlayerInfoWrapper w2 = (PlayerInfoWrapper) rhs;
    int s1 = w1.slot;
    int s2 = w2.slot;

    if (s1 == s2) return 0;
    return s1 < s2 ? -1 : 1;
  }
}
