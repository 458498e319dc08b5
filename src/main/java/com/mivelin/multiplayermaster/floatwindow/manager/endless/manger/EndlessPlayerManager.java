/*
 * Keeps the singleton roster of endless-mode players, each with a live/dead flag, built from the
 * server's GamePlayerInfo list. Every change to the roster publishes a snapshot ELPlayerInfoEvent
 * through DataCache. observePlayerInfos reads those snapshots back, and watchPlayerInfos uses them
 * to switch MonsterRouteController between sending coordinates and following move events. Respawns
 * travel through FloatWatchManager as ELPlayerRespawnEvent, are reposted on EventBus, and
 * onEventMainThread revives the local agent when its sessionId is listed. register must run before
 * events can arrive, and unregister undoes its three registrations.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.model.endless.ELMonsterGroup;
import com.mivelin.multiplayermaster.core.model.tinygame.McItem;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.manager.GameLifecycleManager;
import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.ELPlayerInfo;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event.ELPlayerInfoEvent;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event.ELPlayerRespawnEvent;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.ItemManager;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.ItemMsg;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.StringUtils;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.orhanobut.logger.Logger;

public class EndlessPlayerManager {
    private static final EndlessPlayerManager instance = new EndlessPlayerManager();
    private Random random = new Random();

    /**
     * Shared roster mutated in place by setPlayerInfos, markPlayerDead, respawnPlayer and reset,
     * each of which then calls postPlayerInfoEvent so observers see the change.
     */
    List<ELPlayerInfo> playerInfos = new ArrayList<>();
    private EndlessPlayerManager() {}

    public static EndlessPlayerManager getInstance() {
        return instance;
    }


    /**
     * Publishes through DataCache rather than EventBus, so observePlayerInfos and the observer
     * added in register read this latest snapshot.
     */
    private void postPlayerInfoEvent() {
        DataCache.getInstance().save(new ELPlayerInfoEvent(playerInfos));
    }

    /**
     * Clears isLive on every entry whose clientId matches. The Rx chain has no scheduler, so it
     * runs synchronously before the snapshot is posted. A snapshot is posted even when nothing
     * matched.
     */
    public void markPlayerDead(String clientId) {
        rx.Observable.from(playerInfos)
                .filter(new rx.functions.Func1<ELPlayerInfo, Boolean>() {
                    @Override
                    public Boolean call(ELPlayerInfo elPlayerInfo) {
                        return elPlayerInfo.clientId.equals(clientId);
                    }
                })

                .subscribe(new rx.functions.Action1<ELPlayerInfo>() {
                    @Override
                    public void call(ELPlayerInfo elPlayerInfo) {
                        elPlayerInfo.isLive = false;
                    }
                });

        postPlayerInfoEvent();
    }

    /**
     * Sends at most one item, to the given client only, through ItemManager.sendItem. mRandom is
     * compared with Math.random() in [0,1): 0.3 succeeds about 30% of the time per matching entry,
     * 0 never drops, and 1 or more always drops on the first match. A null group or an empty item
     * list returns without rolling.
     */
    public void dropRandomItem(String clientId, ELMonsterGroup elMonsterGroup) {
        if (elMonsterGroup == null || elMonsterGroup.mItem == null ||
                elMonsterGroup.mItem.isEmpty()) {
            return;
        }
        // Every matching entry rolls against the group's drop chance; the first success drops one random item.
        for(ELPlayerInfo elPlayerInfo : playerInfos) {
            if (!elPlayerInfo.clientId.equals(clientId)) {
                continue;
            }

            if (Math.random() < elMonsterGroup.mRandom) {
                // nextInt(size) picks a uniform index in [0, size); the guard above guarantees
                // size is at least 1.
                McItem item = elMonsterGroup.mItem.get(random.nextInt(elMonsterGroup.mItem.size()));
                ItemMsg itemMsg = new ItemMsg(item.mId, item.mCount, item.mSubId,
                        item.mName, item.mFontColor, null);
                ItemManager.sendItem(itemMsg, clientId);
                Logger.d("setDropItem %d", item.mId);
                break;
            }
        }
    }

    /**
     * Rebuilds the roster only while GameState.isIdle(); otherwise the old roster is kept and no
     * snapshot is posted. Each entry copies name, nickName and clientId from the server record.
     */
    public void setPlayerInfos(List<GamePlayerInfo> playerInfos) {
        if (!GameState.isIdle()) {
            return;
        }

        // Clearing first means that repeated calls replace the roster instead of appending
        // duplicates.
        this.playerInfos.clear();
        rx.Observable.from(playerInfos)

                .map(new rx.functions.Func1<GamePlayerInfo, ELPlayerInfo>() {
                    @Override
                    public ELPlayerInfo call(GamePlayerInfo player) {
                        ELPlayerInfo elPlayerInfo = new ELPlayerInfo();
                        elPlayerInfo.name = player.name;
                        elPlayerInfo.nickname = player.nickName;
                        elPlayerInfo.clientId = player.clientId;
                        return elPlayerInfo;
                    }
                })

                .subscribe(new rx.functions.Action1<ELPlayerInfo>() {
                    @Override
                    public void call(ELPlayerInfo elPlayerInfo) {
                        EndlessPlayerManager.this.playerInfos.add(elPlayerInfo);
                    }
                });

        postPlayerInfoEvent();
    }

    /**
     * Incoming ELPlayerRespawnEvent values from FloatWatchManager are reposted on EventBus, where
     * onEventMainThread handles them on the main thread. This object is also registered as a
     * DataCache observer for roster snapshots.
     */
    public void register() {
        FloatWatchManager.getInstance().registerHandler(ELPlayerRespawnEvent.class, new ValueConsumer() {
            @Override
            public void accept(Object value) {
                EventBusUtils.postEvent(((ELPlayerRespawnEvent) value));
            }
        });
        EventBusUtils.registerSubscriber(this);
        DataCache.getInstance().registerObserver(this, ELPlayerInfoEvent.class);
    }

    /**
     * Order matters: the local entry is marked live and the snapshot posted before a one-id
     * respawn event is sent to the other side through FloatWatchManager.
     */
    public void respawnPlayer(String clientId) {
        rx.Observable.from(playerInfos)
                .filter(new rx.functions.Func1<ELPlayerInfo, Boolean>() {
                    @Override
                    public Boolean call(ELPlayerInfo elPlayerInfo) {
                        return elPlayerInfo.clientId.equals(clientId);
                    }
                })

                .subscribe(new rx.functions.Action1<ELPlayerInfo>() {
                    @Override
                    public void call(ELPlayerInfo elPlayerInfo) {
                        elPlayerInfo.isLive = true;
                    }
                });

        postPlayerInfoEvent();

        ELPlayerRespawnEvent event = new ELPlayerRespawnEvent();
        event.clientIds.add(clientId);
        FloatWatchManager.getInstance().send(event);
    }

    public void unregister() {
        FloatWatchManager.getInstance().removeHandler(ELPlayerRespawnEvent.class);
        EventBusUtils.unregisterSubscriber(this);
        DataCache.getInstance().unregisterObserver(this, ELPlayerInfoEvent.class);
    }

    /**
     * Matches with clientId.equals, so a null playerId returns false.
     */
    public boolean containsPlayer(String playerId) {
        for (ELPlayerInfo playerInfo : playerInfos) {
            if (playerInfo.clientId.equals(playerId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Unlike containsPlayer, this compares with StringUtils.equalsNullSafe and returns the first
     * matching entry. It returns null when there is no match, so callers must check the result.
     */
    public ELPlayerInfo findPlayer(String clientId) {
        for (ELPlayerInfo playerInfo : playerInfos) {
            if (StringUtils.equalsNullSafe(clientId, playerInfo.clientId)) {
                return playerInfo;
            }
        }
        return null;
    }

    /**
     * Revives every dead entry and collects their ids into a single respawn event. With three
     * players of whom two are dead, the event carries those two ids. The event is sent even when
     * it is empty. The method also clears GameLifecycleManager.playerTransportTimes.
     */
    public void reset() {
        final ELPlayerRespawnEvent event = new ELPlayerRespawnEvent();
        rx.Observable.from(playerInfos)
                .filter(new rx.functions.Func1<ELPlayerInfo, Boolean>() {
                    @Override
                    public Boolean call(ELPlayerInfo elPlayerInfo) {
                        return !elPlayerInfo.isLive;
                    }
                })

                .subscribe(new rx.functions.Action1<ELPlayerInfo>() {
                    @Override
                    public void call(ELPlayerInfo elPlayerInfo) {
                        elPlayerInfo.isLive = true;
                        event.clientIds.add(elPlayerInfo.clientId);
                    }
                });

        postPlayerInfoEvent();
        GameLifecycleManager.playerTransportTimes.clear();

        FloatWatchManager.getInstance().send(event);
    }

    /**
     * Returns 0 for an empty roster.
     */
    public int countLivePlayers() {
        int count = 0;
        for (ELPlayerInfo elPlayerInfo : playerInfos) {
            if (elPlayerInfo.isLive) {
                count++;
            }
        }

        return count;
    }

    /**
     * Turns each ELPlayerInfoEvent that DataCache delivers into the player list it carries.
     */
    public rx.Observable<List<ELPlayerInfo>> observePlayerInfos() {
        return DataCache.getInstance().getAsync(ELPlayerInfoEvent.class)
                .map(new rx.functions.Func1<ELPlayerInfoEvent, List<ELPlayerInfo>>() {
                    @Override
                    public List<ELPlayerInfo> call(ELPlayerInfoEvent event) {
                        return event.playerInfos;
                    }
                });
    }

    /**
     * Each snapshot is reduced to the entry whose clientId equals GameState.sessionId. On the main
     * thread, a live entry starts coordinate sending and a dead one switches to move events, so
     * every snapshot re-triggers one of the two calls.
     */
    public void watchPlayerInfos() {
        observePlayerInfos()

                .flatMap(new rx.functions.Func1<List<ELPlayerInfo>, rx.Observable<ELPlayerInfo>>() {
                    @Override
                    public rx.Observable<ELPlayerInfo> call(List<ELPlayerInfo> elPlayerInfos) {
                        return flattenPlayers(elPlayerInfos);
                    }

                    private rx.Observable<ELPlayerInfo> flattenPlayers(List<ELPlayerInfo> playerInfos) {
                        return rx.Observable.from(playerInfos)
                                .filter(new rx.functions.Func1<ELPlayerInfo, Boolean>() {
                                    @Override
                                    public Boolean call(ELPlayerInfo elPlayerInfo) {
                                        return elPlayerInfo.clientId.equals(GameState.sessionId);
                                    }
                                });
                    }
                })

                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())

                .subscribe(new rx.functions.Action1<ELPlayerInfo>() {
                    @Override
                    public void call(ELPlayerInfo elPlayerInfo) {
                        if (elPlayerInfo.isLive) {
                            MonsterRouteController.getInstance().subscribeSendCoords();
                        } else {
                            MonsterRouteController.getInstance().subscribeMoveEvents();
                        }
                    }
                });
    }

    /**
     * Acts only for ids equal to GameState.sessionId: it respawns EndlessAgent and then resumes
     * coordinate sending. An id listed twice runs this twice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ELPlayerRespawnEvent event) {
        rx.Observable.from(event.clientIds)

                .filter(new rx.functions.Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String clientId) {
                        return StringUtils.equalsNullSafe(GameState.sessionId, clientId);
                    }
                })

                .subscribe(new rx.functions.Action1<String>() {
                    @Override
                    public void call(String clientId) {
                        EndlessAgent.getInstance().respawn();
                        MonsterRouteController.getInstance().subscribeSendCoords();
                    }
                });
    }
}
