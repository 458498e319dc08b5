/*
 * Drives one level. It spawns the level's monster groups one after another, tracks which spawned
 * ids are still alive, counts down the level time and decides success or failure. Group 0 spawns
 * at once. When a group's ids arrive, onGroupSpawned records them, advances spawnIndex and waits
 * level.mInterval seconds before the next group. A once-a-second timer updates remainingTime and
 * saves ELLevelInfoEvent snapshots to DataCache. Deaths arrive as MobDiedEvent on the main thread.
 * finishLevel resets players, notifies the listener and releases subscriptions and the EventBus
 * registration.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

import rx.Observable;
import rx.Subscription;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.async.SchedulerHolder;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.jni.CommonBridge;
import com.mivelin.multiplayermaster.core.model.endless.ELMonsterGroup;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.ELLevel;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event.ELBossDiedEvent;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event.ELLevelInfoEvent;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event.ELMonsterKilledEvent;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event.MobDiedEvent;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event.MonsterDiedEvent;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LevelSpawnController {
    ELLevel level;
    /**
     * Monsters not yet killed. addGroupCount adds a group's mCount, each tracked death subtracts
     * one, and zero means the level is cleared.
     */
    int aliveMonsterCount;
    /**
     * Maps each spawned monster id to its group, so a death can be scored with that group's
     * mScore.
     */
    Map<String, ELMonsterGroup> aliveMonsters;
    int spawnIndex;
    /**
     * Seconds left as of the last tick; 0 until the first tick arrives.
     */
    long remainingTime;
    private Subscription intervalSubscription;
    private Subscription tickSubscription;
    private Subscription timerSubscription;
    private int levelNumber;
    private OnLevelFinishedListener listener;

    /**
     * Registers on the EventBus immediately, so the instance must later be released through
     * finishLevel or releaseSubscriptions. Each group is passed synchronously to GroupSpawnAction
     * during construction.
     */
    public LevelSpawnController(ELLevel level2, int levelNumber2) {
        this.level = level2;
        this.levelNumber = levelNumber2;
        EventBusUtils.registerSubscriber(this);
        aliveMonsters = new HashMap<>();
        Observable.from(level2.mMonsterGroup).subscribe(GroupSpawnAction.create(this));
    }

    static void addGroupCount(LevelSpawnController controller, ELMonsterGroup group) {
        controller.aliveMonsterCount += group.mCount;
    }

    static void registerMonster(LevelSpawnController controller, ELMonsterGroup group, String monsterId) {
        controller.aliveMonsters.put(monsterId, group);
    }

    /**
     * Records each returned id against its group, then advances and schedules. The timer for group
     * n+1 therefore starts only after group n's ids arrive.
     */
    static void onGroupSpawned(LevelSpawnController controller, ELMonsterGroup group, List monsterIds) {
        Observable.from(monsterIds).subscribe(MonsterRegisterAction.create(controller, group));
        controller.spawnIndex++;
        controller.scheduleNextGroup();
    }

    static void onIntervalElapsed(LevelSpawnController controller, Long tick) {
        controller.spawnNextGroup();
    }

    static void onTimerTick(LevelSpawnController controller, Long elapsed) {
        // With mTime 60, elapsed 1 gives remainingTime 59, and elapsed 60 gives 0.
        controller.remainingTime = controller.level.mTime - elapsed;
        controller.postLevelInfo();
        // The level ends here only when elapsed equals mTime exactly; success then depends on
        // whether every monster was killed.
        if (elapsed.longValue() == controller.level.mTime) {
            controller.finishLevel(controller.aliveMonsterCount == 0);
        }
    }

    /**
     * The once-a-second interval counts from 0, so its n-th value means n + 1 seconds elapsed.
     */
    static Long elapsedSeconds(Long tick) {
        return tick + 1;
    }

    static Boolean isTimeUp(LevelSpawnController controller, Long elapsed) {
        // Uses >=, so any elapsed value past mTime also counts, unlike the equality test in
        // onTimerTick.
        return elapsed >= controller.level.mTime;
    }

    final void spawnNextGroup() {
        // spawnIndex must be below the group count, or get throws IndexOutOfBoundsException.
        final ELMonsterGroup group = level.mMonsterGroup.get(spawnIndex);

        // spawnMonsters runs on the calling thread. The name step runs on SchedulerHolder's
        // scheduler, and the resulting ids are handled on the main thread.
        MonsterSpawnUtil.spawnMonsterNames(EndlessLevelManager.getInstance()
                .spawnMonsters(group, level.isBossLevel()), group.spawnPoints,
                group.mLevel)
                .subscribeOn(SchedulerHolder.getScheduler()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(MonsterGroupListAction.create(this, group));
    }

    /**
     * Returns true and ends the level as a success when no monsters remain; otherwise it returns
     * false and changes nothing.
     */
    private boolean finishIfCleared() {
        boolean result = true;
        if (aliveMonsterCount == 0) {
            finishLevel(true);
        } else {
            result = false;
        }
        return result;
    }

    /**
     * After this, no timers fire and no further deaths are handled.
     */
    public void releaseSubscriptions() {

        SubscriptionUtils.unsubscribeQuietly(tickSubscription);

        SubscriptionUtils.unsubscribeQuietly(intervalSubscription);

        SubscriptionUtils.unsubscribeQuietly(timerSubscription);

        EventBusUtils.unregisterSubscriber(this);
    }

    public void setListener(OnLevelFinishedListener listener2) {
        this.listener = listener2;
    }

    /**
     * Player state is reset before the final snapshot is saved. Subscriptions are released last,
     * after the listener has run.
     */
    public void finishLevel(boolean success) {

        EndlessPlayerManager.getInstance().reset();

        postLevelInfo();

        if (listener != null) {
            listener.onFinished(success);
        }

        releaseSubscriptions();
    }

    /**
     * Cancels only the pending group timer, so the one-second tick keeps running. It clears the
     * tracked ids and the alive count and removes the native mobs.
     */
    public void reset() {
        SubscriptionUtils.unsubscribeQuietly(intervalSubscription);

        Set<String> clientIds = aliveMonsters.keySet();
        clientIds.toArray(new String[clientIds.size()]);
        aliveMonsters.clear();

        aliveMonsterCount = 0;

        CommonBridge.clearMobs();
    }

    public int getLevelNumber() {
        return levelNumber;
    }

    public void start() {

        // Group 0 spawns right away, before the one-second timer starts.
        scheduleNextGroup();

        tickSubscription = Observable.interval(1L, TimeUnit.SECONDS)
                .map(TickToRespawnMapper.of(this)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(TimerTickAction.create(this));

    }

    public void scheduleNextGroup() {
        // At index 0 the first group spawns without delay and without a size check, so a level
        // needs at least one group. Later indices wait level.mInterval seconds, and once all
        // groups are spawned nothing more is scheduled.
        if (spawnIndex == 0) {
            spawnNextGroup();
        } else if (spawnIndex < level.mMonsterGroup.size()) {
            intervalSubscription = Observable.timer(level.mInterval, TimeUnit.SECONDS)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(SecondTickAction.create(this));
        }
    }

    public boolean isBossLevel() {
        return level.isBossLevel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MobDiedEvent event) {

        com.orhanobut.logger.Logger.d("onMobDied %s", event.monsterId);
        if (EndlessPlayerManager.getInstance().containsPlayer(event.monsterId)) {

            EndlessPlayerManager.getInstance().markPlayerDead(event.monsterId);
            EventBusUtils.postEvent(new MonsterDiedEvent(event.monsterId));

            if (EndlessPlayerManager.getInstance().countLivePlayers() == 0) {
                finishLevel(false);
            }
        } else if (aliveMonsters.containsKey(event.monsterId)) {
            aliveMonsterCount--;
            // Posted after the decrement, so the snapshot already shows one fewer monster.
            postLevelInfo();
            ELMonsterGroup group = aliveMonsters.get(event.monsterId);

            // Only a known killer earns the group's score and a random drop; a death with no
            // killer is posted with score 0.
            if (event.killerId != null) {
                ELMonsterKilledEvent ELMonsterKilledEvent = new ELMonsterKilledEvent(group.mScore, event.killerId, event.monsterId, level.isBossLevel());
                EventBusUtils.postEvent(ELMonsterKilledEvent);
                EndlessPlayerManager.getInstance().dropRandomItem(event.killerId, group);
            } else {
                ELMonsterKilledEvent ELMonsterKilledEvent = new ELMonsterKilledEvent(0, event.killerId, event.monsterId, level.isBossLevel());
                EventBusUtils.postEvent(ELMonsterKilledEvent);
            }


            // On a boss level, every tracked monster death also sends ELBossDiedEvent with the
            // group's score.
            if (level.isBossLevel()) {
                ELBossDiedEvent event2 = new ELBossDiedEvent(group.mScore);
                FloatWatchManager.getInstance().send(event2);
            }

            // Removing the id means a repeated death report for it is ignored.
            aliveMonsters.remove(event.monsterId);

            finishIfCleared();
        }
    }

    final void postLevelInfo() {
        ELLevelInfoEvent levelInfo = new ELLevelInfoEvent(remainingTime, aliveMonsterCount,
                EndlessPlayerManager.getInstance().countLivePlayers(), level.isBossLevel(), levelNumber);
        DataCache.getInstance().save(levelInfo);
    }

    interface OnLevelFinishedListener {
        /**
         * @param success true if all monsters were killed; otherwise false
         */
        void onFinished(boolean success);
    }
}
