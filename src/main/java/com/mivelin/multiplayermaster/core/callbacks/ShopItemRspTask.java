/*
 * Captures an Action1 and a ShopItemRsp so the response reaches the callback only when the
 * returned Runnable is run.
 */
package com.mivelin.multiplayermaster.core.callbacks;

import rx.functions.Action1;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopItemRsp;

final class ShopItemRspTask implements Runnable {
    private final Action1 callback;
    private final ShopItemRsp rsp;

    private ShopItemRspTask(Action1 callback, ShopItemRsp rsp) {
        this.callback = callback;
        this.rsp = rsp;
    }

    public static Runnable create(Action1 callback, ShopItemRsp rsp) {
        return new ShopItemRspTask(callback, rsp);
    }

    @Override
    public void run() {
        // Delivers the stored reference, and a null response passes through unchanged.
        callback.call(rsp);
    }
}
