/*
 * RxJava mapper that holds a fixed skill id and returns EndlessSkillItem.applySkillId for that id
 * and each emitted Long.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.endless;

final class SkillItemLongMapper implements rx.functions.Func1 {
    private final int skillId;
    private SkillItemLongMapper(int skillId) {
        this.skillId = skillId;
    }
    public static rx.functions.Func1 create(int skillId) {
        return new SkillItemLongMapper(skillId);
    }
    @Override
    public Object call(Object object){
        return EndlessSkillItem.applySkillId(this.skillId,(Long)object);
    }
}
