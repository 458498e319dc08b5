/*
 * Rx mapper that passes each Long, together with the captured RecklessHeroSkill, to
 * Skill.convertCd and emits whatever it returns.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

import com.mivelin.multiplayermaster.core.model.recklesshero.RecklessHeroSkill;

import rx.functions.Func1;

final class SkillMapper implements Func1 {
  private final RecklessHeroSkill skill;

  private SkillMapper(RecklessHeroSkill skill) {
    this.skill = skill;
  }

  public static Func1 of(RecklessHeroSkill skill) {
    return new SkillMapper(skill);
  }

  @Override public Object call(Object o) {
    return Skill.convertCd(skill, (Long) o);
  }
}
