/*
 * Runnable created by ShopFourDSkinListRspHandler that holds the downstream Action1 and one
 * ShopFourDSkinListRsp, and passes the response to the callback when run.
 */
package com.mivelin.multiplayermaster.core.callbacks;

import rx.functions.Action1;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopFourDSkinListRsp;

final class ShopFourDSkinListRspTask implements Runnable {
    private final Action1 callback;
    private final ShopFourDSkinListRsp rsp;

    private ShopFourDSkinListRspTask(Action1 callback, ShopFourDSkinListRsp rsp) {
        this.callback = callback;
        this.rsp = rsp;
    }

    public static Runnable create(Action1 callback, ShopFourDSkinListRsp rsp) {
        return new ShopFourDSkinListRspTask(callback, rsp);
    }

    @Override
    public void run() {
        // Each run repeats the delivery with the same response.
        callback.call(rsp);
    }
}
