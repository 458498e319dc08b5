package com.mivelin.multiplayermaster.core.callbacks;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.JoinRoomRsp;

/**
 * Captures a callback and a join-room response so they can be delivered later as a Runnable.
 */
final class JoinRoomNotifier implements Runnable {
    private final c.c.b_2 callback;
    private final JoinRoomRsp rsp;

    private JoinRoomNotifier(c.c.b_2 callback, JoinRoomRsp rsp) {
        this.callback = callback;
        this.rsp = rsp;
    }

    public static Runnable of(c.c.b_2 callback, JoinRoomRsp rsp) {
        return new JoinRoomNotifier(callback, rsp);
    }

    @Override
    public void run() {
        // Nothing runs until run is called, so the thread is chosen by whoever executes this.
        ServerConnector.access$6200(this.callback, this.rsp);
    }
}
