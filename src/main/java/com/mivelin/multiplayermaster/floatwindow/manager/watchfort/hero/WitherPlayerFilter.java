/*
 * Adapts HeroSelectTeamInfo.isWitherPlayerPresent to an Rx Func1 that passes each SelectTeamPlayer
 * to that method and returns its result. The single instance holds no state, so any number of
 * streams may share it.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team.SelectTeamPlayer;

/**
 * Shared stateless function mapping a SelectTeamPlayer via HeroSelectTeamInfo.isWitherPlayerPresent.
 */
final class WitherPlayerFilter implements rx.functions.Func1 {
    private static final WitherPlayerFilter INSTANCE = new WitherPlayerFilter();

    private WitherPlayerFilter() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object player) {
        // The argument must be a SelectTeamPlayer, or the cast fails.
        return HeroSelectTeamInfo.isWitherPlayerPresent((SelectTeamPlayer) player);
    }
}
