/*
 * Turns a List into a TreeSet in natural order; e.g. [3, 1, 3] gives {1, 3}, and the elements must
 * be Comparable and non-null.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

import java.util.List;
import java.util.TreeSet;

final class SortedSetFunc implements rx.functions.Func1 {

  private static final SortedSetFunc instance = new SortedSetFunc();

  private SortedSetFunc() {
  }

  public static rx.functions.Func1 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object value) {
    return new TreeSet((List) value);
  }
}
