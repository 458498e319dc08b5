/*
 * Unlike the other actions here, it is not shared: create binds one manager and one enable message
 * to each instance. Each call hands those two, together with the incoming event, to
 * AssassinMinimapMgr.handleMinimapExpired.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

/**
 * Ends one player's minimap when its time is up or the game stats arrive.
 */
final class MinimapExpireAction implements rx.functions.Action1 {
    private final AssassinMinimapMgr mgr;
    private final AssassinMinimapMgr.PlayerEnableMinimapMsg msg;

    private MinimapExpireAction(AssassinMinimapMgr mgr, AssassinMinimapMgr.PlayerEnableMinimapMsg msg) {
        this.mgr = mgr;
        this.msg = msg;
    }

    public static rx.functions.Action1 create(AssassinMinimapMgr mgr, AssassinMinimapMgr.PlayerEnableMinimapMsg msg) {
        return new MinimapExpireAction(mgr, msg);
    }

    @Override
    public void call(Object event) {
        AssassinMinimapMgr.handleMinimapExpired(mgr, msg, event);
    }
}
