package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

import java.util.List;

/**
 * Wraps a list in a c.c_2 so a list can be used where a c.c_2 is expected.
 */
final class ListToObservable implements c.c.f {

  private static final ListToObservable instance = new ListToObservable();

  private ListToObservable() {
  }

  public static c.c.f getInstance() {
    return instance;
  }

  @Override
  public Object call(Object value) {
    return c.c_2.a((List) value);
  }
}
