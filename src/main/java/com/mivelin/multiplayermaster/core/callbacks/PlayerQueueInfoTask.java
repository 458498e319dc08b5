/*
 * Captures an Action1 and a PlayerQueueInfo so the info can be delivered to the callback when the
 * Runnable is run.
 */
package com.mivelin.multiplayermaster.core.callbacks;

import rx.functions.Action1;
import com.mivelin.multiplayermaster.serverapi.netgen.push.PlayerQueueInfo;

final class PlayerQueueInfoTask implements Runnable {
    private final Action1 callback;
    private final PlayerQueueInfo info;

    private PlayerQueueInfoTask(Action1 callback, PlayerQueueInfo info) {
        this.callback = callback;
        this.info = info;
    }

    public static Runnable create(Action1 callback, PlayerQueueInfo info) {
        return new PlayerQueueInfoTask(callback, info);
    }

    @Override
    public void run() {
        // Every run delivers the same captured info object.
        callback.call(info);
    }
}
