/*
 * Stateless singleton RxJava mapper that casts each item to Long and returns
 * EndlessSkillItem.resolveSkill for it.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.endless;

final class SkillLongMapper implements rx.functions.Func1 {
    private static final SkillLongMapper INSTANCE = new SkillLongMapper();
    private SkillLongMapper() {}
    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }
    @Override
    public Object call(Object object){
        return EndlessSkillItem.resolveSkill((Long)object);
    }
}
