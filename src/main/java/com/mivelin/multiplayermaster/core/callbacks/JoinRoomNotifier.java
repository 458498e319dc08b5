/*
 * Stores a callback and one JoinRoomRsp as a Runnable for later execution.
 */
package com.mivelin.multiplayermaster.core.callbacks;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.JoinRoomRsp;

final class JoinRoomNotifier implements Runnable {
    private final rx.functions.Action1 callback;
    private final JoinRoomRsp rsp;

    private JoinRoomNotifier(rx.functions.Action1 callback, JoinRoomRsp rsp) {
        this.callback = callback;
        this.rsp = rsp;
    }

    public static Runnable of(rx.functions.Action1 callback, JoinRoomRsp rsp) {
        return new JoinRoomNotifier(callback, rsp);
    }

    @Override
    public void run() {
        // The callback is not invoked directly; both values go to ServerConnector.access$6200 each
        // time run is called.
        ServerConnector.access$6200(this.callback, this.rsp);
    }
}
