package com.mivelin.multiplayermaster.floatwindow.manager.watchfort;

import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team.PlayerTeamInfo;

/**
 * Forwards each PlayerTeamInfo, with the captured manager and subscriber, to the static
 * WatchFortGameStateMgr.handlePlayerTeamInfo.
 */
final class PlayerTeamAction implements c.c.b_2 {
    private final WatchFortGameStateMgr mgr;
    private final c.c.a_2 subscriber;

    private PlayerTeamAction(WatchFortGameStateMgr mgr,
                             c.c.a_2 subscriber) {
        this.mgr = mgr;
        this.subscriber = subscriber;
    }

    public static c.c.b_2 create(WatchFortGameStateMgr mgr,
                                 c.c.a_2 subscriber) {
        return new PlayerTeamAction(mgr, subscriber);
    }

    @Override
    public void call(Object obj) {
        WatchFortGameStateMgr.handlePlayerTeamInfo(this.mgr, this.subscriber,
                (PlayerTeamInfo) obj);
    }
}
