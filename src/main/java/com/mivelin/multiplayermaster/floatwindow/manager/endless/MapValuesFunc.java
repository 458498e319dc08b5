/*
 * Stateless singleton Rx function that copies a Map's values into a new ArrayList in the map's
 * iteration order, dropping the keys; an empty map yields an empty list.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless;

import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class MapValuesFunc implements Func1 {
  private static final MapValuesFunc INSTANCE = new MapValuesFunc();

  private MapValuesFunc() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  public Object call(Object obj) {
    List list = new ArrayList<>();
    for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
      list.add(entry.getValue());
    }
    return list;
  }
}
