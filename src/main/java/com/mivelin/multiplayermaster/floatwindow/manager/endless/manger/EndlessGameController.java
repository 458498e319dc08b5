/*
 * Runs an endless-mode game as a chain of levels taken from EndlessLevelManager and indexed by
 * levelIndex. start resets the index and start time, then calls startNextLevel. startNextLevel
 * builds a LevelSpawnController for the current index, runs a one-second countdown on the main
 * thread that sends countdown events and starts the level on tick 10, and installs a finish
 * listener that either advances to the next level or ends the game. gameOver resets the level,
 * cancels the timer, switches the state machine to "game_over" and sends an ELGameOverEvent.
 * registerEvents and unregisterEvents add and remove handlers that forward the sent events to the
 * event bus.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.EndlessGameManager;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.ELLevel;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event.ELBossDiedEvent;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event.ELGameOverEvent;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event.ELLevelInfoEvent;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event.ELLevelOverEvent;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event.ELMonsterCountdownEvent;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 管理无尽模式的流程控制
 */
public class EndlessGameController {

    /**
     * Eagerly created single instance; the private constructor keeps it the only one.
     */
    private static final EndlessGameController INSTANCE = new EndlessGameController();

    public static EndlessGameController getInstance() {
        return INSTANCE;
    }

    private EndlessGameController() { }

    /**
     * Countdown subscription. It is replaced on each startNextLevel and cancelled at tick 10, in
     * gameOver and in unregisterEvents.
     */
    Subscription timer;
    /**
     * Set only by startNextLevel; gameOver and pause dereference it, so one of them can only run
     * after start has created a level.
     */
    LevelSpawnController currentLevel;
    /**
     * Zero-based index into getLevels(); the level number shown to players is levelIndex + 1.
     */
    int levelIndex;

    private long startTime;

    /**
     * Needs currentLevel to be set. The reported duration is the current time minus startTime: a
     * start at 1,000 ms and an end at 61,000 ms give 60,000 ms. Only a successful run is passed on
     * to EndlessGameManager.reportGame.
     */
    final void gameOver(boolean isSuccess) {
        currentLevel.reset();
        SubscriptionUtils.unsubscribeQuietly(timer);
        EndlessStateMachine.getInstance().changeState("game_over");
        long currentTime=System.currentTimeMillis();
        ELGameOverEvent gameOverEvent=new ELGameOverEvent(isSuccess, currentLevel.getLevelNumber(),currentTime-startTime);
        FloatWatchManager.getInstance().send(gameOverEvent);
        if(isSuccess){
            com.orhanobut.logger.Logger.i("---xyz---isSuccess:"+isSuccess);
            EndlessGameManager.getInstance().reportGame(startTime,currentTime);
        }

    }

    /**
     * Callers must keep levelIndex below the level count; index 0 becomes level number 1.
     */
    private LevelSpawnController createLevel() {
        List<ELLevel> levels = EndlessLevelManager.getInstance().getLevels();
        return new LevelSpawnController(levels.get(levelIndex), levelIndex + 1);
    }


    /**
     * When levelIndex reaches the level count, every level has been passed and the game ends as a
     * success. With 3 levels, indices 0, 1 and 2 are played, and the third success raises the
     * index to 3, which leads to gameOver(true).
     */
    final void startNextLevel() {
        if (levelIndex < EndlessLevelManager.getInstance().getLevels().size()) {
            currentLevel = createLevel();
            // Cancels any earlier countdown before the field is overwritten, so two timers cannot
            // both start a level.
            SubscriptionUtils.unsubscribeQuietly(timer);
            // Counts down 10 seconds before the level's monsters start spawning
            timer = Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long tick) {
                    // interval first emits 0 after one second, so the remaining count runs 10, 9,
                    // … 0 over eleven ticks. The last flag is true only when levelIndex is the
                    // final index.
                    ELMonsterCountdownEvent mce = new ELMonsterCountdownEvent(10 - tick, currentLevel.getLevelNumber(),currentLevel.isBossLevel(),levelIndex == (EndlessLevelManager.getInstance().getLevels().size() - 1));
                    // On tick 10 the level starts once, the event is marked as the end, and
                    // unsubscribing stops further ticks.
                    if (tick == 10) {
                        currentLevel.start();
                        mce.setIsEnd(true);
                        SubscriptionUtils.unsubscribeQuietly(timer);
                    }
                    // The event is sent after the end flag is set, so the final event carries it.
                    FloatWatchManager.getInstance().send(mce);
                }
            });
            // The listener is set right after subscribing, long before tick 10 calls start, so the
            // level never starts without it.
            currentLevel.setListener(new LevelSpawnController.OnLevelFinishedListener() {
                @Override
                public void onFinished(boolean isSuccess) {
                    // A success advances the index, resets the players, announces the level end
                    // and recurses into the next level. A failure ends the whole game as
                    // unsuccessful.
                    if (isSuccess) {
                        levelIndex++;
                        EndlessPlayerManager.getInstance().reset();
                        FloatWatchManager.getInstance().send(new ELLevelOverEvent());
                        startNextLevel();
                    } else {
                        gameOver(false);
                    }
                }
            });
        }else{
            gameOver(true);
        }
    }

    /**
     * Works even before any level exists, thanks to the null check. It removes the four handlers
     * that registerEvents adds, the DataCache observer, and the countdown.
     */
    public void unregisterEvents(){
        if (currentLevel != null) {
            currentLevel.releaseSubscriptions();
            currentLevel.reset();
        }
        FloatWatchManager.getInstance().removeHandler(ELLevelOverEvent.class);
        FloatWatchManager.getInstance().removeHandler(ELBossDiedEvent.class);
        FloatWatchManager.getInstance().removeHandler(ELMonsterCountdownEvent.class);
        FloatWatchManager.getInstance().removeHandler(ELGameOverEvent.class);
        DataCache.getInstance().unregisterObserver(this,ELLevelInfoEvent.class);
        SubscriptionUtils.unsubscribeQuietly(timer);
    }

    /**
     * Each handler posts the event unchanged to EventBusUtils. Registering this object with
     * DataCache for ELLevelInfoEvent is what levelInfoObservable relies on.
     */
    public void registerEvents(){
        FloatWatchManager.getInstance().registerHandler(ELLevelOverEvent.class, new ValueConsumer<ELLevelOverEvent>() {
            @Override
            public void accept(ELLevelOverEvent value) {
                EventBusUtils.postEvent(value);
            }
        });

        FloatWatchManager.getInstance().registerHandler(ELBossDiedEvent.class, new ValueConsumer<ELBossDiedEvent>() {
            @Override
            public void accept(ELBossDiedEvent value) {
                EventBusUtils.postEvent(value);
            }
        });

        FloatWatchManager.getInstance().registerHandler(ELMonsterCountdownEvent.class, new ValueConsumer<ELMonsterCountdownEvent>() {
            @Override
            public void accept(ELMonsterCountdownEvent value) {
                EventBusUtils.postEvent(value);
            }
        });

        FloatWatchManager.getInstance().registerHandler(ELGameOverEvent.class, new ValueConsumer<ELGameOverEvent>() {
            @Override
            public void accept(ELGameOverEvent value) {
                EventBusUtils.postEvent(value);
            }
        });
        DataCache.getInstance().registerObserver(this,ELLevelInfoEvent.class);
    }


    /**
     * Has no effect unless GameState.isIdle() is true.
     */
    public void start(){
        if(GameState.isIdle()) {
            levelIndex = 0;
            startTime=System.currentTimeMillis();
            startNextLevel();
        }
    }

    /**
     * Gated by the same isIdle check as start. It resets the current level and finishes it with
     * true, so a level must already exist.
     */
    public void pause(){
        if(GameState.isIdle()) {
            currentLevel.reset();
            currentLevel.finishLevel(true);
        }
    }


    public Observable<ELLevelInfoEvent> levelInfoObservable() {
        return DataCache.getInstance().getAsync(ELLevelInfoEvent.class);
    }
}
