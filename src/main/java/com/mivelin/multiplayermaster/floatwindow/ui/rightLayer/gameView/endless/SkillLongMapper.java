package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.endless;

/**
 * Stateless mapper shared as one instance; each incoming Long goes to resolveSkill.
 */
final class SkillLongMapper implements c.c.f {
    private static final SkillLongMapper INSTANCE = new SkillLongMapper();
    private SkillLongMapper() {}
    public static c.c.f getInstance() {
        return INSTANCE;
    }
    @Override
    public Object call(Object object){
        return EndlessSkillItem.resolveSkill((Long)object);
    }
}
