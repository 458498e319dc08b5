/*
 * Runs the hero-selection countdown as a LifecycleListener. onStart always routes incoming
 * SelectHeroCountDown values to EventBus as CountEvent. Only when GameState.isIdle() does it also
 * run a one-second timer that sends the remaining seconds through FloatWatchManager and then moves
 * EndlessStateMachine to "count_down". onStop removes the handler and, under the same idle check,
 * stops the timer.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

import rx.Subscription;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.manager.LifecycleListener;
import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event.CountEvent;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

import java.util.concurrent.TimeUnit;

public class SelectHeroCountDownManager implements LifecycleListener {
    private static final SelectHeroCountDownManager instance = new SelectHeroCountDownManager();
    private Subscription subscription;

    private SelectHeroCountDownManager() {}

    public static SelectHeroCountDownManager getInstance() {
        return instance;
    }


    @Override
    public void onStart() {
        FloatWatchManager.getInstance().registerHandler(SelectHeroCountDown.class, new ValueConsumer() {
            @Override
            public void accept(Object value) {
                EventBusUtils.postEvent(new CountEvent(((SelectHeroCountDown) value).time));
            }
        });
        if (!GameState.isIdle()) {
            return;
        }

        // Sends the remaining seconds every second for 20 seconds, then switches to the "count_down" state.
        subscription = rx.Observable.interval(1L, TimeUnit.SECONDS)
                .takeUntil(new rx.functions.Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long i) {
                        return i >= 20L;
                    }
                })

                .doOnNext(new rx.functions.Action1<Long>() {
                    @Override
                    public void call(Long i) {
                        FloatWatchManager.getInstance().send(new SelectHeroCountDown((int) (20L - i)));
                    }
                })

                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())

                .doOnCompleted(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        EndlessStateMachine.getInstance().changeState("count_down");
                    }
                })

                .subscribe();
    }

    @Override
    public void onStop() {
        FloatWatchManager.getInstance().removeHandler(SelectHeroCountDown.class);
        if (!GameState.isIdle()) {
            return;
        }

        // Stopping early cancels the timer before completion, so the state change to "count_down"
        // never happens.
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
