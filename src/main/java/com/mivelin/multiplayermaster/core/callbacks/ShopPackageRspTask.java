/*
 * Runnable built by ShopPackageRspHandler: it stores the downstream Action1 and one
 * ShopPackageRsp, and running it hands the response to the callback.
 */
package com.mivelin.multiplayermaster.core.callbacks;

import rx.functions.Action1;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopPackageRsp;

final class ShopPackageRspTask implements Runnable {
    private final Action1 callback;
    private final ShopPackageRsp rsp;

    private ShopPackageRspTask(Action1 callback, ShopPackageRsp rsp) {
        this.callback = callback;
        this.rsp = rsp;
    }

    public static Runnable create(Action1 callback, ShopPackageRsp rsp) {
        return new ShopPackageRspTask(callback, rsp);
    }

    @Override
    public void run() {
        // Repeated runs deliver the same response again.
        callback.call(rsp);
    }
}
