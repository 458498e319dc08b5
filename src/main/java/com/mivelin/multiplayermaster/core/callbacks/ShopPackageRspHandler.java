/*
 * Turns each received ShopPackageRsp into a ShopPackageRspTask bound to the downstream callback
 * and emits it through the owning RequestSubscriber, so the callback is not called directly here.
 */
package com.mivelin.multiplayermaster.core.callbacks;

import rx.functions.Action1;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopPackageRsp;

/**
 * Adapts Action1 so a ShopPackageRsp reaches ServerConnector together with its owning subscriber and
 * downstream callback.
 */
final class ShopPackageRspHandler implements Action1 {
    private final ServerConnector.RequestSubscriber owner;
    private final Action1 callback;

    private ShopPackageRspHandler(ServerConnector.RequestSubscriber owner, Action1 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static Action1 create(ServerConnector.RequestSubscriber owner, Action1 callback) {
        return new ShopPackageRspHandler(owner, callback);
    }

    @Override
    public void call(Object o) {
        // The cast throws ClassCastException for any other type before a task is created.
        owner.emit(ShopPackageRspTask.create(callback, (ShopPackageRsp) o));
    }
}
