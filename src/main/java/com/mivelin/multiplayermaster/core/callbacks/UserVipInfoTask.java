package com.mivelin.multiplayermaster.core.callbacks;

import c.c.b_2;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.GetUserVipInfo;

/**
 * Captures a callback and a GetUserVipInfo so the delivery can be handed off as a Runnable and run
 * later.
 */
final class UserVipInfoTask implements Runnable {
    private final b_2 callback;
    private final GetUserVipInfo info;

    private UserVipInfoTask(b_2 callback, GetUserVipInfo info) {
        this.callback = callback;
        this.info = info;
    }

    public static Runnable create(b_2 callback, GetUserVipInfo info) {
        return new UserVipInfoTask(callback, info);
    }

    @Override
    public void run() {
        ServerConnector.deliverUserVipInfo(callback, info);
    }
}
