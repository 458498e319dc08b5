/*
 * Keeps the list of players in the current session and answers lookups of ids, client ids, names
 * and join times from it. A refresh timer calls subscribePlayers, which hands service results to
 * PlayerListUpdater; that updater reconciles them with the native name map, replaces players and
 * pushes names back through saveNamesMap. The timer starts lazily from getPlayers while
 * needsRefresh is set, and bus events start or stop it once resetMapper has registered this
 * object. Fields are package visible because the updater and join action read and write them
 * directly.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

import android.os.RemoteException;

import rx.Observable;
import rx.Subscription;

import com.mivelin.multiplayermaster.aidllibrary.OnGetPlayersInfoCallback;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.ScreenUtils;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.jni.AimJni;
import com.mivelin.multiplayermaster.floatwindow.manager.ServiceHelper;
import com.mivelin.multiplayermaster.floatwindow.manager.values.IntValue;
import com.mivelin.multiplayermaster.floatwindow.manager.values.StringValue;
import com.mivelin.multiplayermaster.floatwindow.manager.VisibilityEvent;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.GamePlayersInfoRsp;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public class PlayerListManager {
    /**
     * Installed by resetMapper; until resetMapper or setMapper runs, mapper is null and
     * saveNamesMap pushes an empty map.
     */
    public static PlayerDisplayMapper defaultMapper = DefaultDisplayMapper.getInstance();
    private static PlayerListManager INSTANCE = new PlayerListManager();
    /**
     * Current reconciled list, replaced whole by the updater only when it differs; the lookups
     * below scan it.
     */
    List<GamePlayerInfo> players = new ArrayList<>();
    /**
     * Cloned copy of the last raw result, delivered first to each new callback in
     * subscribePlayers.
     */
    List<GamePlayerInfo> displayPlayers = new ArrayList<>();
    /**
     * Player id to the time in milliseconds that player was first matched, kept across refreshes.
     */
    HashMap<Integer, Long> joinTimes = new HashMap<>();
    /**
     * Starts true so the first getPlayers call starts the timer; the updater clears it once every
     * name is matched.
     */
    boolean needsRefresh = true;
    /**
     * Set by markSelfReport; together with lastRetryReportTime it throttles the self report in
     * reportPlayers, and zero means unset.
     */
    long lastSelfReportTime = 0;
    long lastRetryReportTime = 0;
    Subscription refreshSubscription;
    private PlayerDisplayMapper mapper;

    private PlayerListManager() {
    }

    public static PlayerListManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the first player whose client id equals clientId, two nulls counting as equal; gives
     * null for a null or empty list, for no match, or after an exception, which is printed.
     */
    public static GamePlayerInfo findPlayerByClientId(List<GamePlayerInfo> list, final String clientId) {
        GamePlayerInfo gamePlayerInfo = null;
        try {
            if (list != null && !list.isEmpty()) {
                com.orhanobut.logger.Logger.i("---pkr--GamePlayerInfo-" + clientId);

                gamePlayerInfo = Observable.from(list).firstOrDefault((GamePlayerInfo) null, gp ->
                        org.apache.commons.lang3.StringUtils.equals(gp.clientId, clientId))
                        .toBlocking().first();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gamePlayerInfo;
    }

    /**
     * Delivers the cached displayPlayers at once, then registers a service observer whose every
     * result goes to the same callback; both deliveries go through SubscriptionUtils.runAsync. If
     * registering throws RemoteException it is printed and only the cached delivery happens.
     */
    private void subscribePlayers(final PlayersCallback callback) {
        SubscriptionUtils.runAsync(() -> {
            callback.onPlayersLoaded(displayPlayers);
        });
        try {
            ServiceHelper.getService().registerObserver(new OnGetPlayersInfoCallback.Stub() {
                @Override
                public void onComplete() throws RemoteException {

                }

                @Override
                public void onResult(GamePlayersInfoRsp gamePlayersInfoRsp) throws RemoteException {
                    SubscriptionUtils.runAsync(() -> callback.onPlayersLoaded(gamePlayersInfoRsp.players));
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches on getDisplayName rather than gameName alone; a null list throws inside the try and,
     * like no match, gives null.
     */
    final GamePlayerInfo findPlayerByName(List<GamePlayerInfo> list, final String name) {
        GamePlayerInfo gamePlayerInfo = null;
        try {
            gamePlayerInfo = list.isEmpty() ? null : Observable.from(list).firstOrDefault((GamePlayerInfo) null, gp ->
                    org.apache.commons.lang3.StringUtils.equals(getDisplayName(gp), name)).toBlocking().first();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gamePlayerInfo;
    }

    List<GamePlayerInfo> copyPlayers(List<GamePlayerInfo> players) {
        // Returns a new list holding gp.clone() of each player in order, so the list itself is
        // independent of the input.
        return (List<GamePlayerInfo>) Observable.from(players).map(gp -> gp.clone()).toList().toBlocking().first();
    }

    /**
     * Builds a client id to display text map from the mapper's output and hands it to
     * AimJni.setNameMap; with no mapper an empty TreeMap is sent.
     */
    void saveNamesMap(List<GamePlayerInfo> players) {
        if (mapper != null) {
            // toMap keeps the last text when two displays share a client id.
            Map<String, String> map = (Map<String, String>) Observable.from(mapper.mapToDisplays(players)).toMap(display -> display.clientId, display -> display.text).toBlocking().first();
            com.orhanobut.logger.Logger.e(String.valueOf(map));
            AimJni.setNameMap(map);
        } else {
            AimJni.setNameMap(new TreeMap());
        }
    }

    /**
     * Uses gameName when non-empty; otherwise the first segment of
     * FloatHelper.splitByComma(p.name) when that yields exactly two segments, else an empty
     * string.
     */
    private String getDisplayName(GamePlayerInfo p) {
        String value = p.gameName;
        if (!org.apache.commons.lang3.StringUtils.isNotEmpty(value)) {
            String[] segments = FloatHelper.splitByComma(p.name);
            if (segments.length != 2) {
                return "";
            } else {
                return segments[0];
            }
        }
        return value;
    }

    /**
     * Makes sure the given list holds this user: if no entry has the user's id, an entry built
     * from GameState.personalInfo is appended to the caller's list. Observable.from runs
     * synchronously here, so the append is done before the method returns.
     */
    void reportPlayers(final List<GamePlayerInfo> players) {
        final int id = (int) GameState.personalInfo.getUserId();
        Observable.from(players)
                .map(gp -> gp.id)
                .contains(id)
                .subscribe((Boolean result) -> {
                    if (!result) {
                        GamePlayerInfo myInfo = new GamePlayerInfo();
                        myInfo.id = id;
                        myInfo.gameName = GameState.personalInfo.getPlayerName();
                        myInfo.nickName = GameState.personalInfo.getNickName();
                        myInfo.appVer = ScreenUtils.getVersionCode(AppContext.getApplication());
                        myInfo.clientId = GameState.sessionId;
                        myInfo.vipIsExpire = GameState.personalInfo.isVipIsExpire();
                        myInfo.vipLevel = GameState.personalInfo.getVipLevel();
                        players.add(myInfo);
                        // With no session id the appended entry has no client id, so refreshing is
                        // kept on.
                        if (org.apache.commons.lang3.StringUtils.isEmpty(GameState.sessionId)) {
                            needsRefresh = true;
                        }
                        // Re-sends the self report when the last self report is over 1000 ms old
                        // or the last retry is over 2000 ms old, a time of zero counting as unset.
                        // Example: markSelfReport at time T, checked at T+1500, sends and stamps
                        // the retry time; after clearReportTimes nothing is sent.
                        if ((lastSelfReportTime != 0 && System.currentTimeMillis() - lastSelfReportTime > 1000)
                                || (lastRetryReportTime != 0 && System.currentTimeMillis() - lastRetryReportTime > 2000)) {
                            lastRetryReportTime = System.currentTimeMillis();
                            ServiceHelper.sendEvent("reportSelfGameInfo", new String[0]);
                        }
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Cancels any running timer before subscribing a new one, so repeated starts leave a single
     * timer.
     */
    private void startRefresh() {
        SubscriptionUtils.unsubscribeQuietly(refreshSubscription);
        refreshSubscription = SubscriptionUtils.timer(1000, TimeUnit.MILLISECONDS).onBackpressureDrop()
                .subscribe((v) -> {
                    // Poll on each of the first ticks, then on every fifth one
                    if (v <= 3 || v % 5 == 0) {
                        // Ticks 0 to 3 and 5, 10, 15 poll, while ticks 4 and 6 to 9 do not; each
                        // poll gets a fresh PlayerListUpdater.
                        subscribePlayers(PlayerListUpdater.create(this));
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Linear scan of players; returns 0 when no client id matches.
     */
    public int getIdByClientId(String clientId) {
        for (GamePlayerInfo p : players) {
            if (org.apache.commons.lang3.StringUtils.equals(p.clientId, clientId)) {
                return p.id;
            }
        }
        return 0;
    }

    /**
     * Returns the first match's client id, or an empty string when no player has this id.
     */
    public String getClientIdById(int id) {
        for (GamePlayerInfo p : players) {
            if (p.id == id) {
                return p.clientId;
            }
        }
        return "";
    }

    /**
     * Pushes names for the current list at once; getPlayers may also start the refresh timer.
     */
    public void setMapper(PlayerDisplayMapper mapper) {
        this.mapper = mapper;
        saveNamesMap(getPlayers());
    }

    /**
     * The same reference, including both null, counts as equal. Otherwise sizes must match and
     * every element of list1 must have an isEquals match somewhere in list2, order ignored.
     */
    public boolean isSamePlayerList(List<GamePlayerInfo> list1, List<GamePlayerInfo> list2) {
        if (list1 == list2) {
            return true;
        }
        if (list1 == null || list2 == null || list1.size() != list2.size()) {
            return false;
        }
        // Each list1 element maps to its first match in list2 or null; nulls are dropped and the
        // rest counted.
        int count = (int) Observable.from(list1)
                .map(gp -> Observable.from(list2).firstOrDefault((GamePlayerInfo) null, InfoEqualsFilter.create(gp)).toBlocking().first())
                .filter(gp -> gp != null)
                .count()
                .toBlocking().first();
        return count == list1.size();
    }

    /**
     * Falls back to the id as text for both names, e.g. id 42 gives gameName and nickName "42".
     */
    public PlayerLabel getNamesById(int id) {
        PlayerLabel names = new PlayerLabel();
        for (GamePlayerInfo p : players) {
            if (p.id == id) {
                names.gameName = p.gameName;
                names.nickName = p.nickName;
                return names;
            }
        }
        names.gameName = String.valueOf(id);
        names.nickName = names.gameName;

        return names;
    }

    /**
     * Falls back to empty strings for both names when no client id matches.
     */
    public PlayerLabel getNamesByClientId(String clientId) {
        PlayerLabel names = new PlayerLabel();
        for (GamePlayerInfo p : players) {
            if (org.apache.commons.lang3.StringUtils.equals(p.clientId, clientId)) {
                names.gameName = p.gameName;
                names.nickName = p.nickName;
                return names;
            }
        }
        names.gameName = "";
        names.nickName = names.gameName;
        return names;
    }

    /**
     * Registering with the event bus here is what turns on the three onEventMainThread handlers.
     */
    public void resetMapper() {
        mapper = defaultMapper;
        EventBusUtils.registerSubscriber(this);
    }

    public GamePlayerInfo getPlayerByClientId(String clientId) {
        return findPlayerByClientId(players, clientId);
    }

    /**
     * Clearing the retry time makes reportPlayers measure from this self report until it retries.
     */
    public void markSelfReport() {
        lastSelfReportTime = System.currentTimeMillis();
        lastRetryReportTime = 0;
    }

    public void removeJoinTime(int id) {
        if (joinTimes != null && joinTimes.containsKey(id)) {
            joinTimes.remove(id);
        }
    }

    /**
     * Returns the recorded first-match time, or the fixed value 1106 when the id has none.
     */
    public long getJoinTime(int playerId) {
        if (joinTimes != null && joinTimes.containsKey(playerId)) {
            com.orhanobut.logger.Logger.d("tovan initJoinTimeMap id : " + playerId);
            return joinTimes.get(playerId);
        } else {
            return 1106;
        }
    }

    /**
     * With both times zero, reportPlayers sends no self report until markSelfReport runs again.
     */
    public void clearReportTimes() {
        lastSelfReportTime = 0;
        lastRetryReportTime = 0;
    }

    /**
     * Compares using equals on each player's own client id, so a null argument finds no match.
     */
    public boolean hasClientId(String clientId) {
        for (GamePlayerInfo p : players) {
            if (p.getClientId().equals(clientId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the live list, not a copy; while needsRefresh is set each call restarts the timer.
     */
    public List<GamePlayerInfo> getPlayers() {
        if (needsRefresh) {
            startRefresh();
        }
        return players;
    }

    /**
     * Joins every id except this user's with commas, e.g. players 5, 7 and own id 9 give "5,7"; no
     * other players give an empty string.
     */
    public String getOtherPlayerIds() {
        List<GamePlayerInfo> players = getPlayers();
        List<Integer> ids = new ArrayList<>();
        int myId = (int) GameState.personalInfo.getUserId();
        for (GamePlayerInfo p : players) {
            if (p.id != myId) {
                ids.add(p.id);
            }
        }
        String idInfo = org.apache.commons.lang3.StringUtils.join(ids, ',');
        return idInfo == null ? "" : idInfo;
    }

    /**
     * Any IntValue event restarts the refresh timer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntValue event) {
        startRefresh();
    }

    /**
     * Gives this user's entry the event's value as client id, but only when that entry has none
     * yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringValue event) {
        if (players != null) {
            int myId = (int) GameState.personalInfo.getUserId();
            for (GamePlayerInfo p : players) {
                if (p.id == myId && org.apache.commons.lang3.StringUtils.isEmpty(p.clientId)) {
                    p.clientId = event.value;
                }
            }
        }
    }

    /**
     * Shown restarts polling, while hidden cancels the timer without changing needsRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VisibilityEvent event) {
        if (event.visible) {
            startRefresh();
        } else {
            SubscriptionUtils.unsubscribeQuietly(refreshSubscription);
        }
    }

    /**
     * Turns players into client id and text pairs; saveNamesMap keys the native name map by these.
     */
    public interface PlayerDisplayMapper {
        List<PlayerDisplay> mapToDisplays(List<GamePlayerInfo> players);
    }

    /**
     * Receives a player list through SubscriptionUtils.runAsync, once from the cache and once for
     * each service result.
     */
    public interface PlayersCallback {
        void onPlayersLoaded(List<GamePlayerInfo> players);
    }

    public static class PlayerDisplay {
        public String clientId;
        public String text;

        public PlayerDisplay(String clientId, String text) {
            this.clientId = clientId;
            this.text = text;
        }
    }

    /**
     * Names returned by the lookups, empty strings by default.
     */
    public static class PlayerLabel {
        public String gameName = "";
        public String nickName = "";
    }
}
