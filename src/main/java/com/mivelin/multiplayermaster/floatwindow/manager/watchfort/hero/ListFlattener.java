package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

import java.util.List;

/**
 * Wraps each list in a c.c_2, like ListToObservable.
 */
final class ListFlattener implements c.c.f {

  private static final ListFlattener instance = new ListFlattener();

  private ListFlattener() {
  }

  public static c.c.f getInstance() {
    return instance;
  }

  @Override
  public Object call(Object value) {
    return c.c_2.a((List) value);
  }
}
