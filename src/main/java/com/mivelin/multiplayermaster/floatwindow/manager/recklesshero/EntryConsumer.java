/*
 * Adapts a static RecklessHeroSkillManager step to an RxJava Action1. Each value it receives is
 * cast to Map.Entry and passed to applyGroupProgress, together with the manager and ArrayMap
 * captured at creation.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero;

import java.util.Map;

final class EntryConsumer implements rx.functions.Action1 {
  private final RecklessHeroSkillManager owner;
  private final android.support.v4.util.ArrayMap entries;
  private EntryConsumer(final RecklessHeroSkillManager owner, final android.support.v4.util.ArrayMap entries) {
    this.owner = owner;
    this.entries = entries;
  }
  public static rx.functions.Action1 create(final RecklessHeroSkillManager owner, final android.support.v4.util.ArrayMap entries) {
    return new EntryConsumer(owner, entries);
  }
  @Override
  public void call(final Object arg) {
    // The cast throws ClassCastException if the stream emits anything other than a Map.Entry.
    RecklessHeroSkillManager.applyGroupProgress(owner, entries, (Map.Entry)arg);
  }
}
