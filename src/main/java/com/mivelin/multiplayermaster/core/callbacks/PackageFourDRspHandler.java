/*
 * Receives a PackageFourDRsp, wraps it with the downstream callback in a PackageFourDRspTask and
 * emits that task through the owning RequestSubscriber instead of calling the callback directly.
 */
package com.mivelin.multiplayermaster.core.callbacks;

import rx.functions.Action1;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.PackageFourDRsp;

/**
 * Adapts Action1 so a PackageFourDRsp reaches ServerConnector together with its owning subscriber and
 * downstream callback.
 */
final class PackageFourDRspHandler implements Action1 {
    private final ServerConnector.RequestSubscriber owner;
    private final Action1 callback;

    private PackageFourDRspHandler(ServerConnector.RequestSubscriber owner, Action1 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static Action1 create(ServerConnector.RequestSubscriber owner, Action1 callback) {
        return new PackageFourDRspHandler(owner, callback);
    }

    @Override
    public void call(Object o) {
        // The cast throws ClassCastException for other types, before any task is built or emitted.
        owner.emit(PackageFourDRspTask.create(callback, (PackageFourDRsp) o));
    }
}
