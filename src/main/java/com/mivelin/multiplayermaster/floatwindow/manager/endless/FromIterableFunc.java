package com.mivelin.multiplayermaster.floatwindow.manager.endless;

import c.c.f;

import java.util.List;

final class FromIterableFunc implements f {
  private static final FromIterableFunc INSTANCE = new FromIterableFunc();

  private FromIterableFunc() {
  }

  public static f getInstance() {
    return INSTANCE;
  }

  public Object call(Object obj) {
    // Wraps the list so each element is emitted on its own.
    return c.c_2.a((Iterable) (List) obj);
  }
}
