package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

import c.c.a_2;

/**
 * Runs when the cooldown stream completes.
 */
final class EndCooldownAction implements a_2 {
  private final Skill skill;

  private EndCooldownAction(Skill skill) {
    this.skill = skill;
  }

  public static a_2 of(Skill skill) {
    return new EndCooldownAction(skill);
  }

  @Override public void call() {
    skill.endCooldown();
  }
}
