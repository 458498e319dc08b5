/*
 * Rx callback that casts each item to a support-library ArrayMap and passes it to the held Skill's
 * updateCallback.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

import rx.functions.Action1;

final class SkillCallback implements Action1 {
  private final Skill skill;

  private SkillCallback(Skill skill) {
    this.skill = skill;
  }

  public static Action1 of(Skill skill) {
    return new SkillCallback(skill);
  }

  @Override public void call(Object o) {
    skill.updateCallback((android.support.v4.util.ArrayMap) o);
  }
}
