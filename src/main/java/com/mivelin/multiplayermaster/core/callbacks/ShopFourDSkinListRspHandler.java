/*
 * Wraps each received ShopFourDSkinListRsp with the downstream callback in a
 * ShopFourDSkinListRspTask and emits that task through the owning RequestSubscriber, so the
 * callback is reached only through the emitted task.
 */
package com.mivelin.multiplayermaster.core.callbacks;

import rx.functions.Action1;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopFourDSkinListRsp;

/**
 * Adapts Action1 so a ShopFourDSkinListRsp reaches ServerConnector together with its owning subscriber
 * and the downstream callback.
 */
final class ShopFourDSkinListRspHandler implements Action1 {
    private final ServerConnector.RequestSubscriber owner;
    private final Action1 callback;

    private ShopFourDSkinListRspHandler(ServerConnector.RequestSubscriber owner, Action1 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static Action1 create(ServerConnector.RequestSubscriber owner, Action1 callback) {
        return new ShopFourDSkinListRspHandler(owner, callback);
    }

    @Override
    public void call(Object o) {
        // Other types throw ClassCastException here, so nothing is emitted for them.
        owner.emit(ShopFourDSkinListRspTask.create(callback, (ShopFourDSkinListRsp) o));
    }
}
