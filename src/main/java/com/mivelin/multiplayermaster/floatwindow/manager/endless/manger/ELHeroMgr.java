/*
 * One shared instance keeps a map of EndlessPlayerData by client id, in the order setPlayerInfos
 * received them, plus the hero the local player plays. After register it learns from the event
 * bus: a sticky Hero sets the local hero and level, kill events add score, and died events count
 * deaths. Every change pushes a copy of the map through a BehaviorSubject, and local changes also
 * post sticky level and upgrade events. unregister drops everything.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.model.endless.Hero;
import com.mivelin.multiplayermaster.core.model.endless.HeroType;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.EndlessPlayerData;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event.ELMonsterKilledEvent;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event.ELPlayerDataChangeEvent;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event.ELUpgradeEvent;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event.ELUpgradeResultEvent;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event.MonsterDiedEvent;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps each endless player's level, experience, kills and deaths. Killing a monster gives its
 * score to the killer; the local player spends experience (or a card) to move its hero one level
 * up the hero type's table, where level n plays hero n and needs that hero's upgrade cost.
 */
public class ELHeroMgr {
    private static final ELHeroMgr instance = new ELHeroMgr();

    /**
     * Insertion order follows the info list; the values are changed in place, so published copies
     * share them.
     */
    private final Map<String, EndlessPlayerData> players = new LinkedHashMap<>();
    private final rx.subjects.BehaviorSubject<Map<String, EndlessPlayerData>> playersSubject = rx.subjects.BehaviorSubject.create();
    private Hero currentHero;

    private ELHeroMgr() {
    }

    public static ELHeroMgr getInstance() {
        return instance;
    }

    public void register() {
        // The Hero handler is sticky, so registering delivers the last posted Hero at once.
        EventBusUtils.registerSubscriber(this);
    }

    public synchronized void unregister() {
        EventBusUtils.unregisterSubscriber(this);
        // No emission follows, so subscribers keep the last map until something publishes again.
        players.clear();
        currentHero = null;
    }

    /**
     * Starts the game's counts from level 1 with no experience.
     */
    public synchronized void start() {
        for (EndlessPlayerData data : players.values()) {
            data.currentLevel = 1;
            data.currentScore = 0;
            data.totalScore = 0;
            data.killMonsterNum = 0;
            data.deathNum = 0;
            data.isLive = true;
        }
        publish();
        // publishLocal does nothing until both the local player and a hero type are known.
        publishLocal();
    }

    public synchronized void setPlayerInfos(List<GamePlayerInfo> infos) {
        // Known client ids keep their counts and new ones start fresh; ids missing from the list
        // are dropped, and null infos empties the map.
        Map<String, EndlessPlayerData> old = new LinkedHashMap<>(players);
        players.clear();
        if (infos != null) {
            for (GamePlayerInfo info : infos) {
                EndlessPlayerData data = old.get(info.clientId);
                if (data == null) {
                    data = new EndlessPlayerData(info.clientId, info.nickName, null);
                }
                players.put(info.clientId, data);
            }
        }
        publish();
    }

    public rx.Observable<Map<String, EndlessPlayerData>> observePlayerData() {
        return playersSubject.asObservable();
    }

    public rx.Observable<Map<String, EndlessPlayerData>> fetchHeroes() {
        // Emits the latest snapshot and then completes; before the first publish, it waits for
        // one.
        return playersSubject.asObservable().take(1);
    }

    /**
     * The hero type whose level table holds the hero the local player plays, or null before a hero
     * is chosen.
     */
    public synchronized HeroType getCurrentHeroType() {
        List<HeroType> types = EndlessDataManager.getInstance().getHeroTypes();
        if (types == null || currentHero == null) {
            return null;
        }
        for (HeroType type : types) {
            // The first type whose table contains the hero wins.
            if (type.mHeros != null && type.mHeros.contains(currentHero)) {
                return type;
            }
        }
        return null;
    }

    /**
     * With a card the level is free; otherwise the current level's upgrade cost is taken from the
     * experience. The result is posted either way.
     */
    public synchronized void upgrade(boolean usePropCard) {
        EndlessPlayerData data = players.get(GameState.sessionId);
        HeroType type = getCurrentHeroType();
        // Fails with no local data, no hero type, or at the top level; for example, level 5 in a
        // 5-hero table cannot go up.
        if (data == null || type == null || data.currentLevel >= type.mHeros.size()) {
            EventBusUtils.postEvent(new ELUpgradeResultEvent(GameState.sessionId, false,
                    data != null ? data.currentLevel : 0, usePropCard));
            return;
        }
        // Level n pays the cost of the hero at index n-1: at level 2 with 30 score and a cost of
        // 25, the score drops to 5 and the level becomes 3.
        int cost = type.mHeros.get(data.currentLevel - 1).mUpgrade;
        if (!usePropCard && data.currentScore < cost) {
            EventBusUtils.postEvent(new ELUpgradeResultEvent(GameState.sessionId, false, data.currentLevel, usePropCard));
            return;
        }
        if (!usePropCard) {
            data.currentScore -= cost;
        }
        data.currentLevel++;
        // Posts the new level's hero as sticky; when this object is registered, its Hero handler
        // recomputes the same level from that hero's index.
        EventBusUtils.postStickyEvent(type.mHeros.get(data.currentLevel - 1));
        EventBusUtils.postEvent(new ELUpgradeResultEvent(GameState.sessionId, true, data.currentLevel, usePropCard));
        publish();
        publishLocal();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public synchronized void onEventMainThread(Hero hero) {
        currentHero = hero;
        HeroType type = getCurrentHeroType();
        EndlessPlayerData data = players.get(GameState.sessionId);
        if (type != null && data != null) {
            data.heroName = type.mName;
            // indexOf is at least 0 because the type was found by containing this hero, so the
            // level is 1-based.
            data.currentLevel = type.mHeros.indexOf(hero) + 1;
            publish();
        }
        publishLocal();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onEventMainThread(ELMonsterKilledEvent event) {
        // Kills with no killer, or by an id not in the player map, are ignored.
        EndlessPlayerData data = event.killerId != null ? players.get(event.killerId) : null;
        if (data == null) {
            return;
        }
        // currentScore is the spendable amount that upgrades reduce, while totalScore only grows.
        data.currentScore += event.score;
        data.totalScore += event.score;
        data.killMonsterNum++;
        publish();
        if (data.clientId.equals(GameState.sessionId)) {
            publishLocal();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onEventMainThread(MonsterDiedEvent event) {
        // The dead id is looked up among the players, so only a player's death counts and other
        // mobs are ignored.
        EndlessPlayerData data = players.get(event.monsterId);
        if (data != null) {
            data.deathNum++;
            data.isLive = false;
            publish();
        }
    }

    private void publish() {
        // Builds a new map each time, so later puts or clears here do not change a snapshot
        // already sent.
        playersSubject.onNext(new LinkedHashMap<>(players));
    }

    private void publishLocal() {
        EndlessPlayerData data = players.get(GameState.sessionId);
        HeroType type = getCurrentHeroType();
        if (data == null || type == null || type.mHeros == null) {
            return;
        }
        boolean isMaxLevel = data.currentLevel >= type.mHeros.size();
        // Example: level 2 of 3 with score 50 and hero 2 costing 40 is not max and can upgrade; at
        // level 3 it is max, so upgradeAble is false.
        boolean upgradeAble = !isMaxLevel && data.currentScore >= type.mHeros.get(data.currentLevel - 1).mUpgrade;
        // Sticky posts let views that subscribe later read the current values.
        EventBusUtils.postStickyEvent(new ELPlayerDataChangeEvent(data.currentLevel, data.currentScore, isMaxLevel));
        EventBusUtils.postStickyEvent(new ELUpgradeEvent(upgradeAble));
    }
}
