/*
 * RxJava Action1 that casts each emitted value to Map.Entry and hands it to
 * RecklessHeroSkillManager.countUnlocked, along with the manager captured at creation.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero;

import java.util.Map;

final class EntryHandler implements rx.functions.Action1 {
  private final RecklessHeroSkillManager owner;
  private EntryHandler(final RecklessHeroSkillManager owner) {
    this.owner = owner;
  }
  public static rx.functions.Action1 create(final RecklessHeroSkillManager owner) {
    return new EntryHandler(owner);
  }
  @Override
  public void call(final Object arg) {
    RecklessHeroSkillManager.countUnlocked(owner, (Map.Entry)arg);
  }
}
