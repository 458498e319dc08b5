/*
 * Rx callback that casts each emitted value to Integer and passes it to the held Skill's
 * setCdText; any other type throws ClassCastException.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

import rx.functions.Action1;

final class CdTextUpdater implements Action1 {
  private final Skill skill;

  private CdTextUpdater(Skill skill) {
    this.skill = skill;
  }

  public static Action1 of(Skill skill) {
    return new CdTextUpdater(skill);
  }

  @Override public void call(Object o) {
    skill.setCdText((Integer) o);
  }
}
