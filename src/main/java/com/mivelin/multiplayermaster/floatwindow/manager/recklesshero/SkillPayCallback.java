package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero;

import com.mivelin.multiplayermaster.floatwindow.manager.FloatEventBus;

final class SkillPayCallback implements FloatEventBus.EventListener {

    private final RecklessHeroSkillManager owner;

    private SkillPayCallback(RecklessHeroSkillManager owner) {
        this.owner = owner;
    }

    public static FloatEventBus.EventListener create(RecklessHeroSkillManager owner) {
        return new SkillPayCallback(owner);
    }

    @Override
    public void onEvent(Object[] data) {
        // data[0] is only logged, and data[1] must be a non-null Boolean for the unboxing here.
        int gameMode = (Integer) data[0];
        owner.paid = (Boolean) data[1];
        owner.fetchSkills();
        com.orhanobut.logger.Logger.d("jdoe datamanager isPay : " + owner.paid + "  gamemode : " + gameMode);
    }
}
