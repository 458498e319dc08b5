/*
 * Drives a match through integer states -1 to 4 and passes each transition on to the subsystems
 * and to a GameStateListener. start registers with DataCache and EventBus, posts -1, starts the
 * skill manager and sets up the finish rule. States are written with DataCache.save and handled as
 * RecklessHeroGameState events, while goal events feed two subjects whose first signal ends the
 * match by posting 4.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming.GameTimerManager;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming.GamingController;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming.GoalInfo;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming.RankManager;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming.SkillMapDelegate;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.skillselect.SkillSelectManager;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerManager;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecklessHeroGameManager {
    private static RecklessHeroGameManager instance = new RecklessHeroGameManager();
    /**
     * Stays null until the first state event arrives, so calling getState before then throws
     * NullPointerException.
     */
    private RecklessHeroGameState lastState;
    /**
     * The two subjects receive a null marker on rank-1 and rank-3 goals respectively; only the
     * timing of the signal matters.
     */
    private rx.subjects.PublishSubject<Object> firstPlaceSubject = rx.subjects.PublishSubject.create();
    private rx.subjects.PublishSubject<Object> thirdPlaceSubject = rx.subjects.PublishSubject.create();
    /**
     * Package-private so GameStartHandler and GameCleanupRunnable can read it. It is set by start
     * and may be null.
     */
    GameStateListener listener;

    private RecklessHeroGameManager() {
    }

    public static RecklessHeroGameManager getInstance() {
        return instance;
    }

    public void start(GameStateListener listener) {
        this.listener = listener;
        DataCache.getInstance().onStart();
        DataCache.getInstance().registerObserver(this, RecklessHeroGameState.class);
        EventBusUtils.registerSubscriber(this);
        postState(-1);
        RecklessHeroSkillManager.getInstance().onStart();
        // the game finishes 20 seconds after the first place, or as soon as the third place arrives
        rx.Observable.merge(firstPlaceSubject.flatMap(new rx.functions.Func1() {
            @Override
            public Object call(Object o) {
                GameTimerManager.getInstance().startCountdown();
                return rx.Observable.timer(20L, TimeUnit.SECONDS);
            }
        }), thirdPlaceSubject).take(1).subscribe(GameFinishTrigger.create(RecklessHeroGameManager.this));
    }

    public int getState() {
        return lastState.state;
    }

    /**
     * Saves only when GameState.isIdle() is true and otherwise does nothing. The transition itself
     * is handled in onEventMainThread, not here.
     */
    public void postState(int state) {
        if (GameState.isIdle()) {
            DataCache.getInstance().save(new RecklessHeroGameState(state));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(RecklessHeroGameState state) {
        // A state equal to the last one is ignored, so a repeated sticky event does not restart
        // the subsystems. A different state, even an earlier one, is handled again.
        if (lastState == null || lastState.state != state.state) { //prevent duplicate states
            lastState = state;
            switch (state.state) {
                case -1:
                    if (listener != null) {
                        listener.onIdle();
                    }
                    break;
                case 0:
                    if (listener != null) {
                        listener.onReady();
                    }
                    break;
                // State 1 opens a fresh result record (only when idle) and starts skill selection
                // before notifying the listener.
                case 1:
                    if (GameState.isIdle()) {
                        GameResultRecorder.getInstance().onStart();
                    }
                    SkillSelectManager.getInstance().onStart();
                    if (listener != null) {
                        listener.onPrepare();
                    }
                    break;
                case 2:
                    // State 2 starts map transport and requests the coordinate named by
                    // GameState.sessionId, then records the start time when idle.
                    MapTransportManager.getInstance().onStart();
                    MapTransportManager.getInstance().transportTo(GameState.sessionId);
                    if (GameState.isIdle()) {
                        GameResultRecorder.getInstance().setStartTime(System.currentTimeMillis());
                    }
                    if (listener != null) {
                        listener.onStart();
                    }
                    break;
                case 3:
                    // State 3 waits for the skill map, then GameStartHandler starts the in-game
                    // managers; any error is only printed.
                    RecklessHeroSkillManager.getInstance().getSkillsObservable().subscribe(GameStartHandler.create(this), ThrowableLogger.getInstance());
                    break;
                case 4:
                    // State 4 stops the subsystems, records the end time and submits the result
                    // when idle, and unsubscribes players before notifying the listener.
                    GameTimerManager.getInstance().onStop();
                    RankManager.getInstance().onStop();
                    GamingController.getInstance().onStop();
                    SkillMapDelegate.getInstance().onCompleted();
                    SkillSelectManager.getInstance().onStop();
                    RecklessHeroSkillManager.getInstance().onStop();
                    if (GameState.isIdle()) {
                        GameResultRecorder.getInstance().setEndTime(System.currentTimeMillis());
                        GameResultRecorder.getInstance().submitResult();
                    }
                    PlayerManager.getInstance().unsubscribe();
                    if (listener != null) {
                        listener.onFinish();
                    }
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(GoalInfo info) {
        // Ranks other than 1 and 3 are ignored. Because the subscription is sticky, the latest
        // goal posted before registration is still delivered.
        if (info.rank == 1) {
            firstPlaceSubject.onNext(null);
        }
        if (info.rank == 3) {
            thirdPlaceSubject.onNext(null);
        }
    }

    /**
     * The state handler calls these on the main thread, except onCleanup, which GameStartHandler
     * schedules through SubscriptionUtils.runAsync.
     */
    public interface GameStateListener {
        void onIdle();

        void onReady();

        void onPrepare();

        void onStart();

        void onCleanup();

        void onFinish();
    }
}
