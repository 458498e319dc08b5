package com.mivelin.multiplayermaster.core.callbacks;

import c.c.b_2;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopFourDSkinListRsp;

/**
 * Adapts b_2 so a ShopFourDSkinListRsp reaches ServerConnector together with its owning subscriber
 * and the downstream callback.
 */
final class ShopFourDSkinListRspHandler implements b_2 {
    private final ServerConnector.RequestSubscriber owner;
    private final b_2 callback;

    private ShopFourDSkinListRspHandler(ServerConnector.RequestSubscriber owner, b_2 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static b_2 create(ServerConnector.RequestSubscriber owner, b_2 callback) {
        return new ShopFourDSkinListRspHandler(owner, callback);
    }

    @Override
    public void call(Object o) {
        // The cast throws ClassCastException if anything other than a ShopFourDSkinListRsp is
        // delivered here.
        ServerConnector.handleShopFourDSkinListRsp(owner, callback, (ShopFourDSkinListRsp) o);
    }
}
