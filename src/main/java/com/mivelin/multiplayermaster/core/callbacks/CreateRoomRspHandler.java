package com.mivelin.multiplayermaster.core.callbacks;

import c.c.b_2;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.CreateRoomRsp;

/**
 * Adapts b_2 so a CreateRoomRsp reaches ServerConnector together with its owning subscriber and
 * downstream callback.
 */
final class CreateRoomRspHandler implements b_2 {
    private final ServerConnector.RequestSubscriber owner;
    private final b_2 callback;

    private CreateRoomRspHandler(ServerConnector.RequestSubscriber owner, b_2 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static b_2 create(ServerConnector.RequestSubscriber owner, b_2 callback) {
        return new CreateRoomRspHandler(owner, callback);
    }

    @Override
    public void call(Object o) {
        // The cast throws ClassCastException if anything other than a CreateRoomRsp is delivered
        // here.
        ServerConnector.handleCreateRoomRsp(owner, callback, (CreateRoomRsp) o);
    }
}
