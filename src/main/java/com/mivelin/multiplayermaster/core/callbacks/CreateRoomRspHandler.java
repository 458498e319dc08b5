/*
 * Forwards each CreateRoomRsp, together with the owning RequestSubscriber and the downstream
 * callback, to the static ServerConnector.handleCreateRoomRsp; unlike the shop and package
 * handlers, it builds and emits no task itself.
 */
package com.mivelin.multiplayermaster.core.callbacks;

import rx.functions.Action1;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.CreateRoomRsp;

/**
 * Adapts Action1 so a CreateRoomRsp reaches ServerConnector together with its owning subscriber and
 * downstream callback.
 */
final class CreateRoomRspHandler implements Action1 {
    private final ServerConnector.RequestSubscriber owner;
    private final Action1 callback;

    private CreateRoomRspHandler(ServerConnector.RequestSubscriber owner, Action1 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static Action1 create(ServerConnector.RequestSubscriber owner, Action1 callback) {
        return new CreateRoomRspHandler(owner, callback);
    }

    @Override
    public void call(Object o) {
        // Both captured references are handed over as they were stored at creation, after the
        // argument is cast to CreateRoomRsp.
        ServerConnector.handleCreateRoomRsp(owner, callback, (CreateRoomRsp) o);
    }
}
