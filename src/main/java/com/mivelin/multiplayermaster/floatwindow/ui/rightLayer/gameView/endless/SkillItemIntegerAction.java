/*
 * RxJava action bound to one EndlessSkillItem. It casts each emitted value to Integer and passes
 * it to that item's setCooldownText.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.endless;

final class SkillItemIntegerAction implements rx.functions.Action1 {
    private final EndlessSkillItem skillItem;
    private SkillItemIntegerAction(EndlessSkillItem skillItem) {
        this.skillItem = skillItem;
    }
    public static rx.functions.Action1 create(EndlessSkillItem skillItem) {
        return new SkillItemIntegerAction(skillItem);
    }
    @Override
    public void call(Object object){
        this.skillItem.setCooldownText((Integer)object);
    }
}
