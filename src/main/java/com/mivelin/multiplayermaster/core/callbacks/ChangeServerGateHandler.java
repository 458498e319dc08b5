/*
 * Receives a change-server-gate response through rx's Action1, casts it to ChangeServerGateRsp,
 * and emits to the owner a task from ChangeServerGateRspTask.create built from the stored callback
 * and that response. The callback is never called here.
 */
package com.mivelin.multiplayermaster.core.callbacks;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ChangeServerGateRsp;

final class ChangeServerGateHandler implements rx.functions.Action1 {
    private final ServerConnector.RequestSubscriber owner;
    private final rx.functions.Action1 callback;

    private ChangeServerGateHandler(ServerConnector.RequestSubscriber  owner, rx.functions.Action1 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static rx.functions.Action1 of(ServerConnector.RequestSubscriber owner, rx.functions.Action1 callback) {
        return new ChangeServerGateHandler(owner, callback);
    }

    @Override
    public void call(Object response) {
        // A response of any other type throws ClassCastException before emit is reached.
        this.owner.emit(ChangeServerGateRspTask.create(this.callback, (ChangeServerGateRsp) response));
    }
}
