/*
 * Runs on each tick of P2pManager's two-second retry interval and, under the manager lock, ages
 * the entries in pingTimes. Peers silent too long are disconnected and removed, and peers growing
 * stale are pinged again through scheduleConnect.
 */
package com.mivelin.multiplayermaster.core.p2p;

import rx.Observable;
import rx.functions.Action1;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.core.GameState;
import com.mivelin.multiplayermaster.core.ResourceIds;
import com.mivelin.multiplayermaster.core.analytics.AppDirectory;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.jni.P2pNative;
import com.mivelin.multiplayermaster.mainexport.AppContext;

import java.util.Iterator;
import java.util.Map;

final class TimeoutCheckAction implements Action1<Long> {
    private final P2pManager manager;

    private TimeoutCheckAction(P2pManager manager) {
        this.manager = manager;
    }

    public static Action1 create(P2pManager manager) {
        return new TimeoutCheckAction(manager);
    }

    @Override
    public void call(Long aLong) {
        synchronized (manager) {
            // Because pingTimes is a TreeMap, take(1) cancels only the peer with the lowest id,
            // and only when not transitioning.
            if (GameState.getInstance().isNotTransitioning()) {
                Observable.from(manager.pingTimes.keySet())
                        .take(1)
                        .subscribe(CancelPeerAction.getInstance());
            }

            // Entries are removed through the iterator, since removing them from the map inside
            // this loop would throw ConcurrentModificationException.
            for (Iterator<Map.Entry<Integer, Long>> iterator = manager.pingTimes.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<Integer, Long> entry = iterator.next();

                // 超过5秒未更新则断开该连接，超过2.5秒则重新发送ping
                if (System.currentTimeMillis() - entry.getValue() > 5 * 1000) {
                    if (AppDirectory.hasEasterEgg()) {
                        ToastUtils.showLongText(AppContext.getApplication().getString(ResourceIds.StringRes.mm_p2pmgr_p2p_timeout));
                    }
                    Logger.d("p2p timeout: %d", entry.getKey());
                    P2pNative.disconnect(entry.getKey());
                    iterator.remove();
                } else if (GameState.getInstance().isNotTransitioning()
                        && System.currentTimeMillis() - entry.getValue() > 2.5 * 1000) {
                    // Example: an entry stamped 3000 ms ago is past 2500 but not 5000, so it is
                    // pinged again; an entry stamped 6000 ms ago is disconnected. Each call
                    // replaces the previous ping timer, so when several entries are stale in one
                    // pass, only the last keeps its timer.
                    manager.scheduleConnect(entry.getKey());
                }
            }
        }
    }
}
