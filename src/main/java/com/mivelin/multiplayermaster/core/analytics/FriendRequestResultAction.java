/*
 * An RxJava success action that sends the BaseFriendResp it receives, along with the int index
 * given at creation, to GameServerManager.onFriendRequestResult.
 */
package com.mivelin.multiplayermaster.core.analytics;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseFriendResp;

import rx.functions.Action1;

/**
 * Carries only an int index, not a callback object, into GameServerManager.onFriendRequestResult.
 */
final class FriendRequestResultAction implements Action1 {
    private final int index;

    private FriendRequestResultAction(int index)
    {
        this.index = index;
    }

    public static Action1 create(int index)
    {
        return new FriendRequestResultAction(index);
    }

    @Override
    public void call(Object response)
    {
        // The index tells GameServerManager which request this response belongs to. The cast
        // assumes the observable emits BaseFriendResp.
        GameServerManager.onFriendRequestResult(this.index, (BaseFriendResp)response);
    }
}
