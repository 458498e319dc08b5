/*
 * Adapts an RxJava Action1 so that each emitted PlayerTeamInfo is passed to
 * WatchFortGameStateMgr.startHeroSelect along with the manager captured when create was called.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort;

import rx.functions.Action1;

import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team.PlayerTeamInfo;

final class GameStateMgrCallback implements Action1 {
    private final WatchFortGameStateMgr gameStateMgr;

    private GameStateMgrCallback(WatchFortGameStateMgr gameStateMgr) {
        this.gameStateMgr = gameStateMgr;
    }

    public static Action1 create(WatchFortGameStateMgr gameStateMgr) {
        return new GameStateMgrCallback(gameStateMgr);
    }

    @Override
    public void call(Object param) {
        // Anything other than a PlayerTeamInfo here throws ClassCastException.
        WatchFortGameStateMgr.startHeroSelect(gameStateMgr, (PlayerTeamInfo) param);
    }
}
