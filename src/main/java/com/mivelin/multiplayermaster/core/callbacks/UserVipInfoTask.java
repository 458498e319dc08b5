/*
 * Captures an Action1 and a GetUserVipInfo so the info can be delivered to the callback when the
 * Runnable is run.
 */
package com.mivelin.multiplayermaster.core.callbacks;

import rx.functions.Action1;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.GetUserVipInfo;

final class UserVipInfoTask implements Runnable {
    private final Action1 callback;
    private final GetUserVipInfo info;

    private UserVipInfoTask(Action1 callback, GetUserVipInfo info) {
        this.callback = callback;
        this.info = info;
    }

    public static Runnable create(Action1 callback, GetUserVipInfo info) {
        return new UserVipInfoTask(callback, info);
    }

    @Override
    public void run() {
        // Each run passes the same stored info object.
        callback.call(info);
    }
}
