/*
 * An RxJava Action1 that casts its argument to Throwable and hands it to the given PlayerInvite's
 * handleLoadError; instances are made only through create.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.Player;

import rx.functions.Action1;

final class PlayerInviteErrorAction implements Action1 {
    private final PlayerInvite invite;

    private PlayerInviteErrorAction(PlayerInvite invite) {
        this.invite = invite;
    }

    @Override
    public void call(Object p1) {
        invite.handleLoadError((Throwable) p1);
    }

    public static Action1 create(PlayerInvite invite) {
        return new PlayerInviteErrorAction(invite);
    }
}
