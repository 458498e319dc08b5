/*
 * Forwards each incoming BuffSkillInfo to the static SkillManager.handleBuffSkill along with the
 * owning SkillManager. create builds a fresh instance per owner rather than sharing a singleton.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming;

import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;

final class BuffSkillHandler implements ValueConsumer {
    private final SkillManager owner;
    private BuffSkillHandler(SkillManager owner) {
        this.owner = owner;
    }

    public static ValueConsumer create(SkillManager owner) {
        return new BuffSkillHandler(owner);
    }

    @Override
    public void accept(Object o) {
        BuffSkillInfo info = (BuffSkillInfo) o;
        SkillManager.handleBuffSkill(owner, info);
    }
}
