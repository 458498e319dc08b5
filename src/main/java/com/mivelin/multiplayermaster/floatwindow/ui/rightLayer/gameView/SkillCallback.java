package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

import c.c.b_2;

/**
 * Passes each emitted value on to the skill's updateCallback.
 */
final class SkillCallback implements b_2 {
  private final Skill skill;

  private SkillCallback(Skill skill) {
    this.skill = skill;
  }

  public static b_2 of(Skill skill) {
    return new SkillCallback(skill);
  }

  @Override public void call(Object o) {
    skill.updateCallback((android.support.v4.f.a_2) o);
  }
}
