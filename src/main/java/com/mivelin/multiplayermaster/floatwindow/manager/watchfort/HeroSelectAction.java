/*
 * A single shared, stateless Action1 that forwards each emitted HeroSelectTeamInfo to the static
 * WatchFortGameStateMgr.updateGamingTeam, so one instance can serve every subscription.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort;

import rx.functions.Action1;

import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero.HeroSelectTeamInfo;

final class HeroSelectAction implements Action1 {
    private static final HeroSelectAction instance = new HeroSelectAction();

    private HeroSelectAction() {}

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object param) {
        WatchFortGameStateMgr.updateGamingTeam((HeroSelectTeamInfo) param);
    }
}
