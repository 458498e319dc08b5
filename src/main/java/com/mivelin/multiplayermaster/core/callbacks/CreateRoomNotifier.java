/*
 * Binds a callback to one CreateRoomRsp so that delivering the response can be passed around as a
 * Runnable. The callback receives that exact response only when run is invoked, not when the
 * object is built.
 */
package com.mivelin.multiplayermaster.core.callbacks;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.CreateRoomRsp;

final class CreateRoomNotifier implements Runnable {
    private final rx.functions.Action1 callback;
    private final CreateRoomRsp rsp;

    private CreateRoomNotifier(rx.functions.Action1 callback, CreateRoomRsp rsp) {
        this.callback = callback;
        this.rsp = rsp;
    }

    public static Runnable of(rx.functions.Action1 callback, CreateRoomRsp rsp) {
        return new CreateRoomNotifier(callback, rsp);
    }

    @Override
    public void run() {
        this.callback.call(this.rsp);
    }
}
