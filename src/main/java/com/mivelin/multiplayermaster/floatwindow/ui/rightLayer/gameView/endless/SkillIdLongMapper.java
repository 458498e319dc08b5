/*
 * RxJava mapper that holds a fixed skill id and returns EndlessSkillItem.findSkill for that id and
 * each emitted Long.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.endless;

final class SkillIdLongMapper implements rx.functions.Func1 {
    private final int skillId;
    private SkillIdLongMapper(int skillId) {
        this.skillId = skillId;
    }
    public static rx.functions.Func1 create(int skillId) {
        return new SkillIdLongMapper(skillId);
    }
    @Override
    public Object call(Object object){
        return EndlessSkillItem.findSkill(this.skillId,(Long)object);
    }
}
