/*
 * Tracks match time: when GameState reports idle at start, it saves the elapsed milliseconds into
 * DataCache once a second, and startCountdown separately saves a 20-to-0 countdown. Both are Rx
 * interval subscriptions that onStop disposes, together with the DataCache observer registrations
 * made in onStart.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming;

import rx.Observable;
import rx.Subscription;

import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.floatwindow.manager.LifecycleListener;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

import java.util.concurrent.TimeUnit;

public class GameTimerManager implements LifecycleListener {

    /**
     * Eagerly created single instance, so every caller of getInstance shares the same
     * subscriptions and start time.
     */
    private static GameTimerManager instance = new GameTimerManager();
    Subscription countdownSubscription;
    long startTime;

    Subscription timerSubscription;

    private GameTimerManager() {
    }

    public static GameTimerManager getInstance() {
        return instance;
    }

    @Override
    public void onStart() {
        if (GameState.isIdle()) {
            startTime = System.currentTimeMillis();
            // The first tick fires one second after start, so the saved values run roughly 1000,
            // 2000, 3000 ms and so on.
            timerSubscription = Observable.interval(1L, TimeUnit.SECONDS).subscribe(aLong -> {
                DataCache.getInstance().save(new GameTimeCountInfo(System.currentTimeMillis() - startTime));
            }, Throwable::printStackTrace);
        }
        DataCache.getInstance().registerObserver(this, GameOverCountDownInfo.class);
        DataCache.getInstance().registerObserver(this, GameTimeCountInfo.class);
    }

    @Override
    public void onStop() {
        DataCache.getInstance().unregisterObserver(this, GameOverCountDownInfo.class);
        DataCache.getInstance().unregisterObserver(this, GameTimeCountInfo.class);
        SubscriptionUtils.unsubscribeQuietly(timerSubscription);
        SubscriptionUtils.unsubscribeQuietly(countdownSubscription);
    }

    public void startCountdown() {
        if (GameState.isIdle()) {
            // counts down from 20 to 0, one step per second
            countdownSubscription = Observable.interval(1L, TimeUnit.SECONDS).subscribe(aLong -> {
                // interval emits 0, 1, 2 and so on, and only ticks 0 to 20 save a value: tick 0
                // saves 20 and tick 20 saves 0. Later ticks keep arriving until onStop but save
                // nothing.
                if (aLong < 21L) {
                    DataCache.getInstance().save(new GameOverCountDownInfo((int) (20L - aLong)));
                }
            }, Throwable::printStackTrace);
        }
    }
}
