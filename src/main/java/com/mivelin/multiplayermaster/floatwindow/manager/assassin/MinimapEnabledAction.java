/*
 * Action that casts each emitted value to Boolean and passes it, with the manager bound by create,
 * to AssassinMinimapMgr.applyVisibility.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import rx.functions.Action1;

final class MinimapEnabledAction implements Action1 {
    private final AssassinMinimapMgr manager;

    private MinimapEnabledAction(AssassinMinimapMgr manager) {
        this.manager = manager;
    }

    public static Action1 create(AssassinMinimapMgr manager) {
        return new MinimapEnabledAction(manager);
    }

    @Override
    public void call(Object o) {
        AssassinMinimapMgr.applyVisibility(manager, (Boolean) o);
    }
}
