package com.mivelin.multiplayermaster.core.callbacks;

import c.c.b_2;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopPackageRsp;

/**
 * Adapts b_2 so a ShopPackageRsp reaches ServerConnector together with its owning subscriber and
 * downstream callback.
 */
final class ShopPackageRspHandler implements b_2 {
    private final ServerConnector.RequestSubscriber owner;
    private final b_2 callback;

    private ShopPackageRspHandler(ServerConnector.RequestSubscriber owner, b_2 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static b_2 create(ServerConnector.RequestSubscriber owner, b_2 callback) {
        return new ShopPackageRspHandler(owner, callback);
    }

    @Override
    public void call(Object o) {
        // The cast throws ClassCastException if anything other than a ShopPackageRsp is delivered
        // here.
        ServerConnector.handleShopPackageRsp(owner, callback, (ShopPackageRsp) o);
    }
}
