/*
 * Runs a round countdown. start is ignored unless GameState is idle. It ticks once a second on
 * RxJava's interval scheduler and maps each tick through GameTimerFunc. Results are delivered on
 * the Android main thread to AssassinTickAction, and GameTimerTickAction runs on completion.
 * GameTimer messages received through DataCache and the event bus go to onEventMainThread, which
 * pushes the seconds into timerSubject. stateSubject is a PublishSubject, so subscribers only see
 * values emitted after they subscribe. unregister also cancels a running countdown.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import android.support.annotation.Keep;

import rx.Subscription;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import proguard.annotation.KeepClassMembers;

public class AssassinGameTimer {

    private static AssassinGameTimer instance = new AssassinGameTimer();
    rx.subjects.PublishSubject<Boolean> stateSubject = rx.subjects.PublishSubject.create();
    private rx.subjects.PublishSubject<Long> timerSubject = rx.subjects.PublishSubject.create();
    private Subscription subscription;

    public static AssassinGameTimer getInstance() {
        return instance;
    }

    /**
     * Turns a tick count into seconds left; with total 60 and elapsed 15 it returns 45.
     */
    static Long remainingSeconds(long total, Long elapsed) {
        return total - elapsed;
    }

    static void publishState(AssassinGameTimer timer) {
        // Emits true on stateSubject; a subscriber that arrives later never sees it.
        timer.stateSubject.onNext(true);
    }

    static void ignoreTick(Long remaining) {
    }

    /**
     * Each tick's seconds left go to the other players through the cache, as the ready timer's do.
     */
    static void onTimerTick(Long remaining) {
        DataCache.getInstance().save(new GameTimer(remaining));
    }

    public void start(long delay) {
        if (!GameState.isIdle()) {
            return;
        }

        // interval starts with no wait, so take(delay + 1) covers both ends. For delay 3 the ticks
        // 0, 1, 2 and 3 arrive over three seconds, and then the sequence completes.
        subscription = rx.Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take((int) delay + 1)
                .map(GameTimerFunc.create(delay)) //减少时钟
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnCompleted(GameTimerTickAction.create(this))
                .subscribe(AssassinTickAction.getInstance());
    }

    public rx.subjects.PublishSubject<Boolean> getStateSubject() {
        return stateSubject;
    }

    public void register() {
        EventBusUtils.registerSubscriber(this);
        DataCache.getInstance().registerObserver(this, GameTimer.class);

    }

    public void stop() {
        // The null check covers stop before any start. The isUnsubscribed check makes repeated
        // calls harmless.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public void unregister() {
        EventBusUtils.unregisterSubscriber(this);
        DataCache.getInstance().unregisterObserver(this, GameTimer.class);
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GameTimer msg) {
        // Hands the received seconds to timerSubject on the main thread, where the bus delivers
        // this handler.
        timerSubject.onNext(msg.timer);
    }

    @Keep
    @KeepClassMembers
    static class GameTimer {
        /**
         * Seconds left, as carried between instances by the cache.
         */
        long timer;

        GameTimer(long timer) {
            this.timer = timer;
        }
    }

}
