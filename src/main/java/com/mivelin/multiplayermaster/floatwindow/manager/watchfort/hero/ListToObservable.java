package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

import java.util.List;

/**
 * Wraps a list in a rx.Observable so a list can be used where a rx.Observable is expected.
 */
final class ListToObservable implements rx.functions.Func1 {

  private static final ListToObservable instance = new ListToObservable();

  private ListToObservable() {
  }

  public static rx.functions.Func1 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object value) {
    return rx.Observable.from((List) value);
  }
}
