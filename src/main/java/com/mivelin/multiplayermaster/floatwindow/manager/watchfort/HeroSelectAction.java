package com.mivelin.multiplayermaster.floatwindow.manager.watchfort;

import c.c.b_2;

import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero.HeroSelectTeamInfo;

/**
 * Stateless shared callback forwarding a HeroSelectTeamInfo to the game state manager.
 */
final class HeroSelectAction implements b_2 {
    private static final HeroSelectAction instance = new HeroSelectAction();

    private HeroSelectAction() {}

    public static b_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object param) {
        WatchFortGameStateMgr.access$5500((HeroSelectTeamInfo) param);
    }
}
