package com.mivelin.multiplayermaster.core.callbacks;

import c.c.b_2;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.PackageFourDRsp;

/**
 * Captures a callback and a PackageFourDRsp so the delivery can be handed off as a Runnable and
 * run later.
 */
final class PackageFourDRspTask implements Runnable {
    private final b_2 callback;
    private final PackageFourDRsp rsp;

    private PackageFourDRspTask(b_2 callback, PackageFourDRsp rsp) {
        this.callback = callback;
        this.rsp = rsp;
    }

    public static Runnable create(b_2 callback, PackageFourDRsp rsp) {
        return new PackageFourDRspTask(callback, rsp);
    }

    @Override
    public void run() {
        ServerConnector.deliverPackageFourDRsp(callback, rsp);
    }
}
