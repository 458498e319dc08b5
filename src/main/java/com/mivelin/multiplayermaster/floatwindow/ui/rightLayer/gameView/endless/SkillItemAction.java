package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.endless;

/**
 * No-argument action bound to one skill item that calls its cancelSkill.
 */
final class SkillItemAction implements c.c.a_2 {
    private final EndlessSkillItem skillItem;
    private SkillItemAction(EndlessSkillItem skillItem) {
        this.skillItem = skillItem;
    }
    public static c.c.a_2 create(EndlessSkillItem skillItem) {
        return new SkillItemAction(skillItem);
    }
    @Override
    public void call(){
        this.skillItem.cancelSkill();
    }
}
