/*
 * Stateless singleton RxJava mapper that casts each item to Long and returns whatever
 * EndlessSkillItem.toSkill produces for it.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.endless;

final class LongMapper implements rx.functions.Func1 {
    private static final LongMapper INSTANCE = new LongMapper();
    private LongMapper() {}
    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }
    @Override
    public Object call(Object object){
        return EndlessSkillItem.toSkill((Long)object);
    }
}
