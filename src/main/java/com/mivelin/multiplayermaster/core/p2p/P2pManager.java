/*
 * Holds the p2p state. pingTimes maps peer ids to the time each was last stamped, connectTimer
 * drives pings to one peer, and retryTimer runs TimeoutCheckAction every two seconds. start begins
 * the timeout checks and may start pinging the game's creator, addPeer stamps a peer through
 * ConnectRunnable, and stop cancels both timers and disconnects every stamped peer. pingTimes is a
 * plain TreeMap, so the shown code reads and changes it only while holding this object's lock.
 */
package com.mivelin.multiplayermaster.core.p2p;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

import com.mivelin.multiplayermaster.core.GameState;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.config.ConfigHolder;
import com.mivelin.multiplayermaster.core.launcher.GameSession;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * 管理与其他玩家的p2p连接：定时向对端发送ping，长时间未更新的连接会被断开。
 */
public class P2pManager {
    private static P2pManager instance = new P2pManager();
    /**
     * Package-private so that PingResultAction and ConnectRunnable can cancel it.
     */
    Subscription connectTimer;
    Map<Integer, Long> pingTimes = new TreeMap<>();
    private boolean running = false;
    private Subscription retryTimer;

    private P2pManager() {
    }

    public static P2pManager getInstance() {
        return instance;
    }

    /**
     * Cancels any earlier ping timer first, so only one peer is pinged at a time, and each call
     * replaces the previous target.
     */
    public void scheduleConnect(int userId) {
        SubscriptionUtils.unsubscribeQuietly(connectTimer);

        connectTimer = SubscriptionUtils.timer(1, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .observeOn(Schedulers.io())
                .subscribe(PingResultAction.create(this, userId));
    }

    public void start() {
        running = true;

        if (!ConfigHolder.getConfig().isP2pDisabled()) {
            // Skipped while a check loop is still live, so calling start twice does not create a
            // second loop.
            if (SubscriptionUtils.isNullOrUnsubscribed(retryTimer)) {
                retryTimer = Observable.interval(2, TimeUnit.SECONDS)
                        .onBackpressureDrop()
                        .observeOn(Schedulers.io())
                        .subscribe(TimeoutCheckAction.create(this));
            }

            if (GameState.getInstance().isNotTransitioning() && GameSession.hasUdpAddress()) {
                scheduleConnect(GameSession.getGameInfo().creatorId);
            }
        }
    }

    public void addPeer(int userId) {
        // Ignored before start and after stop, when running is false.
        if (running) {
            SubscriptionUtils.subscribeAsync(Schedulers.io(), ConnectRunnable.create(this, userId));
        }
    }

    public void connectToCreator() {
        if (!ConfigHolder.getConfig().isP2pDisabled()
                && GameSession.hasUdpAddress()
                && GameState.getInstance().isNotTransitioning()) {

            scheduleConnect(GameSession.getGameInfo().creatorId);
        }
    }

    public void stop() {
        running = false;

        SubscriptionUtils.unsubscribeQuietly(retryTimer);
        SubscriptionUtils.unsubscribeQuietly(connectTimer);

        synchronized (this) {
            // Disconnects every stamped peer before clearing the map. This runs under the same
            // lock as TimeoutCheckAction and ConnectRunnable, so neither can see a half-cleared
            // map.
            Observable.from(pingTimes.keySet()).subscribe(DisconnectAction.getInstance());
            pingTimes.clear();
        }
    }
}
