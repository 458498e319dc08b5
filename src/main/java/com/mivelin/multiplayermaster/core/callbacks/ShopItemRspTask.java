package com.mivelin.multiplayermaster.core.callbacks;

import c.c.b_2;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopItemRsp;

/**
 * Captures a callback and a ShopItemRsp so the delivery can be handed off as a Runnable and run
 * later.
 */
final class ShopItemRspTask implements Runnable {
    private final b_2 callback;
    private final ShopItemRsp rsp;

    private ShopItemRspTask(b_2 callback, ShopItemRsp rsp) {
        this.callback = callback;
        this.rsp = rsp;
    }

    public static Runnable create(b_2 callback, ShopItemRsp rsp) {
        return new ShopItemRspTask(callback, rsp);
    }

    @Override
    public void run() {
        ServerConnector.deliverShopItemRsp(callback, rsp);
    }
}
