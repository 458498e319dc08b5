/*
 * Rx no-argument action that calls endCooldown on the Skill captured by of, every time it runs.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

import rx.functions.Action0;

final class EndCooldownAction implements Action0 {
  private final Skill skill;

  private EndCooldownAction(Skill skill) {
    this.skill = skill;
  }

  public static Action0 of(Skill skill) {
    return new EndCooldownAction(skill);
  }

  @Override public void call() {
    skill.endCooldown();
  }
}
