/*
 * Action0 bound to one EndlessSkillItem that calls its endCooldown whenever RxJava runs it as a
 * no-argument callback.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.endless;

final class SkillItemRefreshAction implements rx.functions.Action0 {
    private final EndlessSkillItem skillItem;
    private SkillItemRefreshAction(EndlessSkillItem skillItem) {
        this.skillItem = skillItem;
    }
    public static rx.functions.Action0 create(EndlessSkillItem skillItem) {
        return new SkillItemRefreshAction(skillItem);
    }
    @Override
    public void call(){
        this.skillItem.endCooldown();
    }
}
