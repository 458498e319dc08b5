package com.mivelin.multiplayermaster.core.callbacks;

import c.c.b_2;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopItemRsp;

/**
 * Adapts the one-argument callback b_2 so a ShopItemRsp reaches ServerConnector together with its
 * owning subscriber and downstream callback.
 */
final class ShopItemRspHandler implements b_2 {
    private final ServerConnector.RequestSubscriber owner;
    private final b_2 callback;

    private ShopItemRspHandler(ServerConnector.RequestSubscriber owner, b_2 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static b_2 create(ServerConnector.RequestSubscriber owner, b_2 callback) {
        return new ShopItemRspHandler(owner, callback);
    }

    @Override
    public void call(Object o) {
        // The cast throws ClassCastException if anything other than a ShopItemRsp is delivered
        // here.
        ServerConnector.handleShopItemRsp(owner, callback, (ShopItemRsp) o);
    }
}
