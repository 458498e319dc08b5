package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

import java.util.List;

/**
 * Wraps each list in a rx.Observable, like ListToObservable.
 */
final class ListFlattener implements rx.functions.Func1 {

  private static final ListFlattener instance = new ListFlattener();

  private ListFlattener() {
  }

  public static rx.functions.Func1 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object value) {
    // The result emits the list's elements in order when subscribed, so a flatMap with this
    // function turns a stream of lists into a stream of elements; the value must be a List.
    return rx.Observable.from((List) value);
  }
}
