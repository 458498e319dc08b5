package com.mivelin.multiplayermaster.core.analytics;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseFriendResp;

import c.c.b_2;

/**
 * Carries only an int index, not a callback object, into GameServerManager.access$4400.
 */
final class FriendRespActionI implements b_2 {
    private final int index;

    private FriendRespActionI(int index)
    {
        this.index = index;
    }

    public static b_2 create(int index)
    {
        return new FriendRespActionI(index);
    }

    @Override
    public void call(Object response)
    {
        GameServerManager.access$4400(this.index, (BaseFriendResp)response);
    }
}
