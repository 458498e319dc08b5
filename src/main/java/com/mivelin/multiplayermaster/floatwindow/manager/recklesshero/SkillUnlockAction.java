/*
 * Action that unlocks a skill by its unlock type: type 0 always, and type 2 only when the
 * manager's paid flag is set.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero;

import com.mivelin.multiplayermaster.core.model.recklesshero.RecklessHeroSkill;

final class SkillUnlockAction implements rx.functions.Action1 {

    private final RecklessHeroSkillManager owner;

    private SkillUnlockAction(RecklessHeroSkillManager owner) {
        this.owner = owner;
    }

    public static rx.functions.Action1 create(RecklessHeroSkillManager owner) {
        return new SkillUnlockAction(owner);
    }

    @Override
    public void call(Object o) {
        RecklessHeroSkill skill = (RecklessHeroSkill) o;
        // Any other type is left unchanged here, and nothing in this action sets isUnlock back to
        // false.
        switch (skill.unlockType) {
            case 0:
                skill.isUnlock = true;
                break;
            case 2:
                if (owner.paid) {
                    skill.isUnlock = true;
                }
                break;
        }
    }
}
