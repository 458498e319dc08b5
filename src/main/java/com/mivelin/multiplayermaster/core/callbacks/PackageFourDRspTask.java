/*
 * Runnable built by PackageFourDRspHandler: it holds the downstream Action1 and one
 * PackageFourDRsp, and running it passes that response to the callback.
 */
package com.mivelin.multiplayermaster.core.callbacks;

import rx.functions.Action1;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.PackageFourDRsp;

final class PackageFourDRspTask implements Runnable {
    private final Action1 callback;
    private final PackageFourDRsp rsp;

    private PackageFourDRspTask(Action1 callback, PackageFourDRsp rsp) {
        this.callback = callback;
        this.rsp = rsp;
    }

    public static Runnable create(Action1 callback, PackageFourDRsp rsp) {
        return new PackageFourDRspTask(callback, rsp);
    }

    @Override
    public void run() {
        // The response is the one the handler cast and captured.
        callback.call(rsp);
    }
}
