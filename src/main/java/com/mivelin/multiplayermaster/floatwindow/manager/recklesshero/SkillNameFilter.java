/*
 * RxJava predicate that keeps a RecklessHeroSkill whose name equals the captured name.
 * StringUtils.equals is null-safe, so a null name matches only a skill whose name is also null.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero;

import com.mivelin.multiplayermaster.core.model.recklesshero.RecklessHeroSkill;

final class SkillNameFilter implements rx.functions.Func1 {
  private final String skillName;
  private SkillNameFilter(final String skillName) {
    this.skillName = skillName;
  }
  public static rx.functions.Func1 create(final String skillName) {
    return new SkillNameFilter(skillName);
  }
  @Override
  public Object call(final Object arg) {
    RecklessHeroSkill entry = (RecklessHeroSkill)arg;
    return org.apache.commons.lang3.StringUtils.equals(entry.name, skillName);
  }
}
