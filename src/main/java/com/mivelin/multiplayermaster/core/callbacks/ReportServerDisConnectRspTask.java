package com.mivelin.multiplayermaster.core.callbacks;

import c.c.b_2;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ReportServerDisConnectRsp;

/**
 * Captures a callback and a ReportServerDisConnectRsp so the delivery can be handed off as a
 * Runnable and run later on another path.
 */
final class ReportServerDisConnectRspTask implements Runnable {
    private final b_2 callback;
    private final ReportServerDisConnectRsp rsp;

    private ReportServerDisConnectRspTask(b_2 callback, ReportServerDisConnectRsp rsp) {
        this.callback = callback;
        this.rsp = rsp;
    }

    public static Runnable create(b_2 callback, ReportServerDisConnectRsp rsp) {
        return new ReportServerDisConnectRspTask(callback, rsp);
    }

    @Override
    public void run() {
        ServerConnector.deliverReportServerDisConnectRsp(callback, rsp);
    }
}
