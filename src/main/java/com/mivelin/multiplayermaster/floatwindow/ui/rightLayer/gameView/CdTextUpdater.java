package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

import c.c.b_2;

/**
 * Shows each emitted Integer as the skill's cooldown text.
 */
final class CdTextUpdater implements b_2 {
  private final Skill skill;

  private CdTextUpdater(Skill skill) {
    this.skill = skill;
  }

  public static b_2 of(Skill skill) {
    return new CdTextUpdater(skill);
  }

  @Override public void call(Object o) {
    skill.setCdText((Integer) o);
  }
}
