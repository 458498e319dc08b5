/*
 * An RxJava Action1 for the message page's success path: it casts each emitted item to
 * FriendListInfo and passes it to loadApplyData on the PlayerMessageLayout given to create.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.Player;

import rx.functions.Action1;

import com.mivelin.multiplayermaster.core.retrofit.model.FriendListInfo;

final class PlayerMessageSuccessAction implements Action1 {

    private final PlayerMessageLayout messageLayout;

    private PlayerMessageSuccessAction(PlayerMessageLayout messageLayout) {
        this.messageLayout = messageLayout;
    }

    @Override
    public void call(Object p1) {
        messageLayout.loadApplyData((FriendListInfo) p1);
    }

    public static Action1 create(PlayerMessageLayout messageLayout) {
        return new PlayerMessageSuccessAction(messageLayout);
    }
}
