/*
 * Action0 bound to one EndlessSkillItem that calls its cancelSkill each time it runs, for places
 * where RxJava expects a no-argument callback.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.endless;

final class SkillItemAction implements rx.functions.Action0 {
    private final EndlessSkillItem skillItem;
    private SkillItemAction(EndlessSkillItem skillItem) {
        this.skillItem = skillItem;
    }
    public static rx.functions.Action0 create(EndlessSkillItem skillItem) {
        return new SkillItemAction(skillItem);
    }
    @Override
    public void call(){
        this.skillItem.cancelSkill();
    }
}
