/*
 * Handles each value from the connect timer set up by scheduleConnect. It pings one peer until the
 * value passes 10, then cancels the timer and reports a failed connect.
 */
package com.mivelin.multiplayermaster.core.p2p;

import rx.functions.Action1;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.jni.P2pNative;

final class PingResultAction implements Action1<Long> {
    private final P2pManager manager;
    private final int userId;

    private PingResultAction(P2pManager manager, int userId) {
        this.manager = manager;
        this.userId = userId;
    }

    public static Action1 create(P2pManager manager, int userId) {
        return new PingResultAction(manager, userId);
    }

    @Override
    public void call(Long aLong) {
        // Example: a value of 10 still sends pings, while 11 cancels the timer. ConnectRunnable
        // may cancel it sooner, once the peer is stamped while not transitioning.
        if (aLong > 10) {
            SubscriptionUtils.unsubscribeQuietly(manager.connectTimer);

            EventReporter2.reportUmengEvent("e_p2p_connect", "result", String.valueOf(false));
        } else {
            Logger.d("send p2p ping.. %d", aLong.intValue());
            // Sends three pings per value.
            P2pNative.ping(userId);
            P2pNative.ping(userId);
            P2pNative.ping(userId);
        }
    }
}
