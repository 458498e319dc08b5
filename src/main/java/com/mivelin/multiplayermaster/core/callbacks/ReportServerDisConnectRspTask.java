/*
 * Binds an Action1 to a ReportServerDisConnectRsp so the response can be passed around as a
 * Runnable and reaches the callback only once run is called.
 */
package com.mivelin.multiplayermaster.core.callbacks;

import rx.functions.Action1;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ReportServerDisConnectRsp;

final class ReportServerDisConnectRspTask implements Runnable {
    private final Action1 callback;
    private final ReportServerDisConnectRsp rsp;

    private ReportServerDisConnectRspTask(Action1 callback, ReportServerDisConnectRsp rsp) {
        this.callback = callback;
        this.rsp = rsp;
    }

    public static Runnable create(Action1 callback, ReportServerDisConnectRsp rsp) {
        return new ReportServerDisConnectRspTask(callback, rsp);
    }

    @Override
    public void run() {
        // Delivers the captured response unchanged.
        callback.call(rsp);
    }
}
