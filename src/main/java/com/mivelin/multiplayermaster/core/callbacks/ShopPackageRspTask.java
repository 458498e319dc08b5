package com.mivelin.multiplayermaster.core.callbacks;

import c.c.b_2;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopPackageRsp;

/**
 * Captures a callback and a ShopPackageRsp so the delivery can be handed off as a Runnable and run
 * later.
 */
final class ShopPackageRspTask implements Runnable {
    private final b_2 callback;
    private final ShopPackageRsp rsp;

    private ShopPackageRspTask(b_2 callback, ShopPackageRsp rsp) {
        this.callback = callback;
        this.rsp = rsp;
    }

    public static Runnable create(b_2 callback, ShopPackageRsp rsp) {
        return new ShopPackageRspTask(callback, rsp);
    }

    @Override
    public void run() {
        ServerConnector.deliverShopPackageRsp(callback, rsp);
    }
}
