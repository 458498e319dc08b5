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

import com.b.a.b_2;

public class EndlessPlayerManager {
    private static final EndlessPlayerManager instance = new EndlessPlayerManager();
    private Random random = new Random();

    List<ELPlayerInfo> playerInfos = new ArrayList<>();
    private EndlessPlayerManager() {}

    public static EndlessPlayerManager getInstance() {
        return instance;
    }


    private void postPlayerInfoEvent() {
        DataCache.getInstance().save(new ELPlayerInfoEvent(playerInfos));
    }

    public void markPlayerDead(String clientId) {
        c.c_2.a(playerInfos)
                .b(new c.c.f<ELPlayerInfo, Boolean>() {
                    @Override
                    public Boolean call(ELPlayerInfo elPlayerInfo) {
                        return elPlayerInfo.clientId.equals(clientId);
                    }
                })

                .b(new c.c.b_2<ELPlayerInfo>() {
                    @Override
                    public void call(ELPlayerInfo elPlayerInfo) {
                        elPlayerInfo.isLive = false;
                    }
                });

        postPlayerInfoEvent();
    }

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
                McItem item = elMonsterGroup.mItem.get(random.nextInt(elMonsterGroup.mItem.size()));
                ItemMsg itemMsg = new ItemMsg(item.mId, item.mCount, item.mSubId,
                        item.mName, item.mFontColor, null);
                ItemManager.sendItem(itemMsg, clientId);
                b_2.b("setDropItem %d", item.mId);
                break;
            }
        }
    }

    public void setPlayerInfos(List<GamePlayerInfo> playerInfos) {
        if (!GameState.isIdle()) {
            return;
        }

        this.playerInfos.clear();
        c.c_2.a(playerInfos)

                .e(new c.c.f<GamePlayerInfo, ELPlayerInfo>() {
                    @Override
                    public ELPlayerInfo call(GamePlayerInfo player) {
                        ELPlayerInfo elPlayerInfo = new ELPlayerInfo();
                        elPlayerInfo.name = player.name;
                        elPlayerInfo.nickname = player.nickName;
                        elPlayerInfo.clientId = player.clientId;
                        return elPlayerInfo;
                    }
                })

                .b(new c.c.b_2<ELPlayerInfo>() {
                    @Override
                    public void call(ELPlayerInfo elPlayerInfo) {
                        EndlessPlayerManager.this.playerInfos.add(elPlayerInfo);
                    }
                });

        postPlayerInfoEvent();
    }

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

    public void respawnPlayer(String clientId) {
        c.c_2.a(playerInfos)
                .b(new c.c.f<ELPlayerInfo, Boolean>() {
                    @Override
                    public Boolean call(ELPlayerInfo elPlayerInfo) {
                        return elPlayerInfo.clientId.equals(clientId);
                    }
                })

                .b(new c.c.b_2<ELPlayerInfo>() {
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

    public boolean containsPlayer(String playerId) {
        for (ELPlayerInfo playerInfo : playerInfos) {
            if (playerInfo.clientId.equals(playerId)) {
                return true;
            }
        }

        return false;
    }

    public ELPlayerInfo findPlayer(String clientId) {
        for (ELPlayerInfo playerInfo : playerInfos) {
            if (StringUtils.equalsNullSafe(clientId, playerInfo.clientId)) {
                return playerInfo;
            }
        }
        return null;
    }

    public void reset() {
        final ELPlayerRespawnEvent event = new ELPlayerRespawnEvent();
        c.c_2.a(playerInfos)
                .b(new c.c.f<ELPlayerInfo, Boolean>() {
                    @Override
                    public Boolean call(ELPlayerInfo elPlayerInfo) {
                        return !elPlayerInfo.isLive;
                    }
                })

                .b(new c.c.b_2<ELPlayerInfo>() {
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

    public int countLivePlayers() {
        int count = 0;
        for (ELPlayerInfo elPlayerInfo : playerInfos) {
            if (elPlayerInfo.isLive) {
                count++;
            }
        }

        return count;
    }

    public c.c_2<List<ELPlayerInfo>> observePlayerInfos() {
        return DataCache.getInstance().getAsync(ELPlayerInfoEvent.class)
                .e(new c.c.f<ELPlayerInfoEvent, List<ELPlayerInfo>>() {
                    @Override
                    public List<ELPlayerInfo> call(ELPlayerInfoEvent event) {
                        return event.playerInfos;
                    }
                });
    }

    public void watchPlayerInfos() {
        observePlayerInfos()

                .d(new c.c.f<List<ELPlayerInfo>, c.c_2<ELPlayerInfo>>() {
                    @Override
                    public c.c_2<ELPlayerInfo> call(List<ELPlayerInfo> elPlayerInfos) {
                        return flattenPlayers(elPlayerInfos);
                    }

                    private c.c_2<ELPlayerInfo> flattenPlayers(List<ELPlayerInfo> playerInfos) {
                        return c.c_2.a(playerInfos)
                                .b(new c.c.f<ELPlayerInfo, Boolean>() {
                                    @Override
                                    public Boolean call(ELPlayerInfo elPlayerInfo) {
                                        return elPlayerInfo.clientId.equals(GameState.sessionId);
                                    }
                                });
                    }
                })

                .a(c.a.b.a_2.a())

                .b(new c.c.b_2<ELPlayerInfo>() {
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ELPlayerRespawnEvent event) {
        c.c_2.a(event.clientIds)

                .b(new c.c.f<String, Boolean>() {
                    @Override
                    public Boolean call(String clientId) {
                        return StringUtils.equalsNullSafe(GameState.sessionId, clientId);
                    }
                })

                .b(new c.c.b_2<String>() {
                    @Override
                    public void call(String clientId) {
                        EndlessAgent.getInstance().respawn();
                        MonsterRouteController.getInstance().subscribeSendCoords();
                    }
                });
    }
}
