/*
 * Adapter that forwards each emitted PlayerTeamInfo to the static
 * WatchFortGameStateMgr.checkTeamBalance. It passes along the WatchFortGameStateMgr and the
 * Action0 captured at creation.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort;

import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team.PlayerTeamInfo;

final class PlayerTeamAction implements rx.functions.Action1 {
    private final WatchFortGameStateMgr mgr;
    private final rx.functions.Action0 subscriber;

    private PlayerTeamAction(WatchFortGameStateMgr mgr,
                             rx.functions.Action0 subscriber) {
        this.mgr = mgr;
        this.subscriber = subscriber;
    }

    public static rx.functions.Action1 create(WatchFortGameStateMgr mgr,
                                 rx.functions.Action0 subscriber) {
        return new PlayerTeamAction(mgr, subscriber);
    }

    @Override
    public void call(Object obj) {
        // The manager instance is passed explicitly so the static helper acts on the object that
        // created this action. The value must be a PlayerTeamInfo, or the cast throws.
        WatchFortGameStateMgr.checkTeamBalance(this.mgr, this.subscriber,
                (PlayerTeamInfo) obj);
    }
}
