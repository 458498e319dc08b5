/*
 * Runs the ready countdown before a round. start is ignored unless GameState is idle. It ticks
 * once a second, hands each tick on the main thread to ReadyTimerTickAction, and runs
 * ReadyTimerAction on completion. postRemaining saves the seconds left as a TimerMsg in DataCache.
 * startGaming sets AssassinStateMgr to "gaming". A received TimerMsg passes through
 * onEventMainThread into timerSubject, which getTimerSubject exposes.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import rx.Subscription;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

public class AssassinReadyTimer {
    private static AssassinReadyTimer instance = new AssassinReadyTimer();
    private rx.subjects.PublishSubject<Integer> timerSubject = rx.subjects.PublishSubject.create();
    private Subscription subscription;

    public static AssassinReadyTimer getInstance() {
        return instance;
    }

    /**
     * Seconds left are the total minus the tick count, cast to int. With total 5, the ticks 0 to 5
     * post 5, 4, 3, 2, 1, 0.
     */
    static void postRemaining(int total, Long elapsed) {
        DataCache.getInstance().save(new TimerMsg((int) (total - elapsed.longValue())));
    }

    static void startGaming() {
        AssassinStateMgr.getInstance().setState("gaming");
    }

    public void start(int delay) {
        if (!GameState.isIdle()) {
            return;
        }

        // Tick 0 comes at once, so take(delay + 1) gives six ticks over five seconds for delay 5.
        // observeOn moves both the ticks and the completion onto the main thread.
        subscription = rx.Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(delay + 1)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnCompleted(ReadyTimerAction.getInstance())
                .subscribe(ReadyTimerTickAction.create(delay));
    }

    public rx.subjects.PublishSubject<Integer> getTimerSubject() {
        return timerSubject;
    }

    public void register() {
        EventBusUtils.registerSubscriber(this);

        DataCache.getInstance().registerObserver(this, TimerMsg.class);
    }

    public void unregister() {
        DataCache.getInstance().unregisterObserver(this, TimerMsg.class);

        EventBusUtils.unregisterSubscriber(this);
    }

    public void stop() {
        // The null check covers stop before any start; the isUnsubscribed check makes repeated
        // stops harmless.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TimerMsg msg) {
        timerSubject.onNext(msg.timer);
    }

    @Keep
    @KeepClassMembers
    static class TimerMsg {
        /**
         * Seconds left in the ready countdown.
         */
        int timer;

        TimerMsg(int timer) {
            this.timer = timer;
        }
    }
}
