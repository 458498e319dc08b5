/*
 * Stateless singleton Rx function that turns an emitted List into an Observable emitting each
 * element in order, for use with flatMap.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless;

import rx.functions.Func1;

import java.util.List;

final class FromIterableFunc implements Func1 {
  private static final FromIterableFunc INSTANCE = new FromIterableFunc();

  private FromIterableFunc() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  public Object call(Object obj) {
    return rx.Observable.from((Iterable) (List) obj);
  }
}
