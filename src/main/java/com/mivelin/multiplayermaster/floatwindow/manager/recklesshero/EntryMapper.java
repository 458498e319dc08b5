/*
 * A single shared, stateless RxJava Func1 that maps each Map.Entry to the result of
 * RecklessHeroSkillManager.isUnlockedEntry.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero;

import java.util.Map;

final class EntryMapper implements rx.functions.Func1 {
  private static final EntryMapper instance = new EntryMapper();
  private EntryMapper() {
  }
  public static rx.functions.Func1 getInstance() {
    return instance;
  }
  @Override
  public Object call(final Object arg) {
    return RecklessHeroSkillManager.isUnlockedEntry((Map.Entry)arg);
  }
}
