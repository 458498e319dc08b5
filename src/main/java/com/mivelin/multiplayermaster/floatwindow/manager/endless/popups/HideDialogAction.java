/*
 * Subscriber that closes the RespawnDialog for any value it receives, ignoring the value itself.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.popups;

import rx.functions.Action1;

final class HideDialogAction implements Action1 {
    private final RespawnDialog owner;
    private HideDialogAction(RespawnDialog owner) {
        this.owner = owner;
    }
    public static Action1 create(RespawnDialog owner) {
        return new HideDialogAction(owner);
    }

    @Override
    public void call(Object o1) {
        // Safe to run more than once, since dismissDialog checks whether the window is showing.
        owner.dismissDialog();
    }
}
