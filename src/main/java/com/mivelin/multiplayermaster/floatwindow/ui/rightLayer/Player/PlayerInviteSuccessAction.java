/*
 * An RxJava Action1 that casts each emitted item to FriendListInfo and passes it to the given
 * PlayerInvite's handleFriendList; the private constructor means instances come from create.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.Player;

import rx.functions.Action1;

import com.mivelin.multiplayermaster.core.retrofit.model.FriendListInfo;

final class PlayerInviteSuccessAction implements Action1 {
    private final PlayerInvite invite;

    private PlayerInviteSuccessAction(PlayerInvite invite) {
        this.invite = invite;
    }

    @Override
    public void call(Object p1) {
        invite.handleFriendList((FriendListInfo) p1);
    }

    public static Action1 create(PlayerInvite invite) {
        return new PlayerInviteSuccessAction(invite);
    }
}
