/*
 * Binds a manager and one PlayerEnableMinimapMsg captured at creation. When invoked, it passes
 * both, with the emitted value, to AssassinMinimapMgr.handleMinimapExpired, so the handler knows
 * which message the event belongs to.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import rx.functions.Action1;

final class PlayerEnableMinimapAction implements Action1 {
    private final AssassinMinimapMgr manager;
    private final AssassinMinimapMgr.PlayerEnableMinimapMsg msg;

    private PlayerEnableMinimapAction(AssassinMinimapMgr manager, AssassinMinimapMgr.PlayerEnableMinimapMsg msg) {
        this.manager = manager;
        this.msg = msg;
    }

    public static Action1 create(AssassinMinimapMgr manager, AssassinMinimapMgr.PlayerEnableMinimapMsg msg) {
        return new PlayerEnableMinimapAction(manager, msg);
    }

    @Override
    public void call(Object o) {
        AssassinMinimapMgr.handleMinimapExpired(manager, msg, o);
    }
}
