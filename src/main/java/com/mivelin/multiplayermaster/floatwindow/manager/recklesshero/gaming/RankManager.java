/*
 * Builds the live ranking list and publishes it through DataCache. onStart exchanges avatar URLs
 * over FloatWatchManager and collects them in userAvatarMapInfo. When GameState reports idle, it
 * also calls refreshRank once a second on the io scheduler. Each refresh sorts the minimap players
 * by the map's direction and the goal entries by rank, lists the goal entries first and then the
 * remaining players, and saves the result as RecklessPlayerRankInfo. onStop undoes the
 * registrations and stops the refresh timer.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.jni.AimJni;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.manager.LifecycleListener;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.RecklessHeroMapInfo;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerManager;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RankManager implements LifecycleListener {

    private static RankManager instance = new RankManager();

    private Subscription refreshSubscription;

    private RankManager() {
    }

    public static RankManager getInstance() {
        return instance;
    }

    /**
     * Orders goals by ascending rank, so ranks 3, 1, 2 become 1, 2, 3; a null or empty list is
     * left untouched.
     */
    private void sortGoals(List<GoalInfo> list) {
        if (list != null && list.size() > 0) {
            Collections.sort(list, (lhs, rhs) -> {
                return lhs.rank > rhs.rank ? 1 : (lhs.rank < rhs.rank ? -1 : 0);
            });
        }
    }

    /**
     * Turns each marker that has a player attached into a rank entry with elapsed time 0, keeping
     * the order of the players list; markers without a player are skipped.
     */
    private void fillPlayerRanks(List<RecklessPlayerRankInfo.DataBean> playerRanks, List<AimJni.MinimapMarker> players) {
        for (AimJni.MinimapMarker minimapMarker : players) {
            if (minimapMarker.player != null) {
                // Avatar is looked up by the marker's clientId while the rank entry uses
                // player.clientId; userAvatarMapInfo must be set before this runs.
                String avatar = userAvatarMapInfo.userAvatarMap.get(minimapMarker.clientId);
                playerRanks.add(new RecklessPlayerRankInfo.DataBean(minimapMarker.player.clientId, minimapMarker.player.nickName, 0L, avatar));
            }
        }
    }

    /**
     * Adds one entry per goal in the goal list's order, carrying its elapsed time, and drops any
     * player entry with the same clientId so that player is listed only once.
     */
    private void collectGoalRanks(List<GoalInfo> goalRanks, List<RecklessPlayerRankInfo.DataBean> runendRanks, List<RecklessPlayerRankInfo.DataBean> playerRanks) {
        if (goalRanks != null && goalRanks.size() > 0) {
            Observable.from(goalRanks).subscribe(goalInfo -> {
                runendRanks.add(new RecklessPlayerRankInfo.DataBean(goalInfo.clientId, PlayerListManager.getInstance().getNamesByClientId(goalInfo.clientId).nickName,
                        goalInfo.elapsedTime, userAvatarMapInfo.userAvatarMap.get(goalInfo.clientId)));
                Observable.from(playerRanks).filter(dataBean -> StringUtils.equals(dataBean.clientId, goalInfo.clientId)).subscribe(bean -> {
                    playerRanks.remove(bean);
                }, Throwable::printStackTrace);
            }, Throwable::printStackTrace);
        }
    }

    /**
     * Avatar map read by fillPlayerRanks and collectGoalRanks; it stays null until a UserAvatar
     * message arrives or a UserAvatarMapInfo event replaces it.
     */
    UserAvatarMapInfo userAvatarMapInfo;

    private void sortMapPlayers(List<AimJni.MinimapMarker> players) {
        DataCache.getInstance().getAsync(RecklessHeroMapInfo.class).subscribe(mapInfo -> {
            // players farther along the map direction come first
            Collections.sort(players, (p1, p2) -> {
                int compare1 = 0, compare2 = 0;
                switch (mapInfo.mapDirection) {
                    case "x":
                        compare1 = p1.position.x;
                        compare2 = p2.position.x;
                        break;
                    case "-x":
                        compare1 = p2.position.x;
                        compare2 = p1.position.x;
                        break;
                    case "y":
                        compare1 = p1.position.y;
                        compare2 = p2.position.y;
                        break;
                    case "-y":
                        compare1 = p2.position.y;
                        compare2 = p1.position.y;
                        break;
                    case "z":
                        compare1 = p1.position.z;
                        compare2 = p2.position.z;
                        break;
                    case "-z":
                        compare1 = p2.position.z;
                        compare2 = p1.position.z;
                        break;
                }
                return compare1 > compare2 ? -1 : (compare1 < compare2 ? 1 : 0);
            });
        });
    }

    /**
     * Example: goals A with rank 2 and B with rank 1, and players A, B and C on the map, give B, A
     * (in goal order) and then C, the only player left.
     */
    final void refreshRank() {
        List<RecklessPlayerRankInfo.DataBean> rankInfos = new ArrayList<>();
        ArrayList<RecklessPlayerRankInfo.DataBean> playerRanks = new ArrayList<>();
        List<AimJni.MinimapMarker> players = PlayerManager.getInstance().getPlayers();
        List<GoalInfo> goalRanks = GamingController.getInstance().getGoals();
        sortMapPlayers(players);
        sortGoals(goalRanks);

        fillPlayerRanks(playerRanks, players);
        collectGoalRanks(goalRanks, rankInfos, playerRanks);
        rankInfos.addAll(playerRanks);
        DataCache.getInstance().save(new RecklessPlayerRankInfo(rankInfos));
    }

    @Override
    public void onStart() {
        EventBusUtils.registerSubscriber(this);
        DataCache.getInstance().registerObserver(this, UserAvatarMapInfo.class);
        if (GameState.isIdle()) {
            // Each incoming avatar is merged into the shared map, which is created on first use,
            // and the whole map is saved so observers see every avatar received so far.
            FloatWatchManager.getInstance().registerHandler(UserAvatar.class, userAvatar -> {
                if (userAvatarMapInfo == null) {
                    userAvatarMapInfo = new UserAvatarMapInfo();
                }
                userAvatarMapInfo.userAvatarMap.put(userAvatar.clientId, userAvatar.avatarUrl);
                DataCache.getInstance().save(userAvatarMapInfo);
            });
        }

        String avatarUrl = GameState.personalInfo.getAvatarUrl();
        // Sends this client's own avatar through FloatWatchManager, with the session id as its id.
        FloatWatchManager.getInstance().send(new UserAvatar(GameState.sessionId, avatarUrl));

        if (GameState.isIdle()) {
            // The interval ticks off the main thread, and observeOn moves each refreshRank call
            // onto the io scheduler.
            refreshSubscription = Observable.interval(1L, TimeUnit.SECONDS)
                    .observeOn(Schedulers.io()).subscribe(aLong -> {
                        refreshRank();
                    }, Throwable::printStackTrace);
        }
        DataCache.getInstance().registerObserver(this, RecklessPlayerRankInfo.class);
    }

    @Override
    public void onStop() {
        DataCache.getInstance().unregisterObserver(this, RecklessPlayerRankInfo.class);
        DataCache.getInstance().unregisterObserver(this, UserAvatar.class);
        EventBusUtils.unregisterSubscriber(this);
        // Only the refresh timer needs stopping here; it is null when onStart ran outside the idle
        // state.
        if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
            refreshSubscription.unsubscribe();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserAvatarMapInfo userAvatarMapInfo) {
        this.userAvatarMapInfo = userAvatarMapInfo;
    }

}
