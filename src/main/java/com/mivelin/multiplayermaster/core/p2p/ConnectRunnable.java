/*
 * Marks a peer as reached by stamping its id with the current time in the manager's pingTimes. It
 * does this under the manager lock, which it shares with TimeoutCheckAction and P2pManager.stop.
 * The first stamp for an id also logs, reports analytics and may show a toast. Later stamps only
 * refresh the time, and that refresh is what keeps TimeoutCheckAction from dropping the peer.
 * P2pManager.addPeer runs it on the io scheduler.
 */
package com.mivelin.multiplayermaster.core.p2p;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.core.GameState;
import com.mivelin.multiplayermaster.core.ResourceIds;
import com.mivelin.multiplayermaster.core.analytics.AppDirectory;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.mainexport.AppContext;

final class ConnectRunnable implements Runnable {
    private final P2pManager manager;
    private final int userId;

    private ConnectRunnable(P2pManager manager, int userId) {
        this.manager = manager;
        this.userId = userId;
    }

    public static Runnable create(P2pManager manager, int userId) {
        return new ConnectRunnable(manager, userId);
    }

    @Override
    public void run() {
        synchronized (manager) {
            // put returns null only when the id had no entry, so this block runs once per peer
            // until stop clears the map or a timeout removes the entry.
            if (manager.pingTimes.put(userId, System.currentTimeMillis()) == null) {
                if (AppDirectory.hasEasterEgg()) {
                    ToastUtils.showLongText(AppContext.getApplication().getString(ResourceIds.StringRes.mm_p2pmgr_p2p_start));
                }
                Logger.d("Begin p2p transport, userId = %d", userId);

                EventReporter2.reportUmengEvent("e_p2p_connect", "host",
                        String.valueOf(GameState.getInstance().isTransitioning()));

                if (GameState.getInstance().isNotTransitioning()) {
                    EventReporter2.reportUmengEvent("e_p2p_connect", "result", String.valueOf(true));
                }
            }
        }

        // Outside the lock: when not transitioning, cancels the pending ping timer, because the
        // peer is now recorded.
        if (GameState.getInstance().isNotTransitioning()) {
            SubscriptionUtils.unsubscribeQuietly(manager.connectTimer);
        }
    }
}
