/*
 * A singleton that sits between the game side and the app side. It pushes game state to a
 * Controller listener, reads values from the session, the user and the config, and starts server
 * requests through ServerConnector, GameServerApi, FriendApi and MatchingApi. Most requests take a
 * caller's typed callback and wrap it in small Rx action classes, which decide whether the
 * callback's success method or onFailure runs. The package-private static handlers at the bottom
 * receive the manager, or the callback, along with the response. The state they share is the
 * listener, which stays null until setListener is called, and rankRetryCount, which the rank
 * handlers reset and increment.
 */
package com.mivelin.multiplayermaster.core.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.core.GameBridge;
import com.mivelin.multiplayermaster.core.GameHost;
import com.mivelin.multiplayermaster.core.GamePlayer;
import com.mivelin.multiplayermaster.core.GameState;
import com.mivelin.multiplayermaster.core.McGameAgent;
import com.mivelin.multiplayermaster.core.R;
import com.mivelin.multiplayermaster.core.listener.Controller;
import com.mivelin.multiplayermaster.core.callback.Events;
import com.mivelin.multiplayermaster.core.config.CloudConfig;
import com.mivelin.multiplayermaster.core.config.ConfigHolder;
import com.mivelin.multiplayermaster.core.prefs.GameConfigPrefs;
import com.mivelin.multiplayermaster.core.retrofit.FriendApi;
import com.mivelin.multiplayermaster.core.retrofit.MatchingApi;
import com.mivelin.multiplayermaster.core.retrofit.ServerApi;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseFriendResp;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseOBalanceResp;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseRes;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.callbacks.ShareConfig;
import com.mivelin.multiplayermaster.core.launcher.GameSession;
import com.mivelin.multiplayermaster.core.user.FriendManager;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.mainexport.command.CommandRouter;
import com.mivelin.multiplayermaster.serverapi.GameServerApi;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.FriendInfo;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;
import com.mivelin.multiplayermaster.serverapi.netgen.params.GameConfigParams;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BaseRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BattleGamePackageRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.GamePlayersInfoRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.GameRankRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopFourDSkinListRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopItemRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.TinyGameSkillsRsp;

import io.rong.imkit.rongim.RongImSendMessageUtils;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

public class GameServerManager {

    /**
     * The instance is built eagerly when the class loads, and that is also when the threshold
     * fields below are read from ConfigHolder.
     */
    private static GameServerManager INSTANCE = new GameServerManager();
    /**
     * This stays null until setListener runs. Every use here and in the privilege actions checks
     * it first, so until then only the listener part of each call is skipped.
     */
    Controller listener = null;

    //低、中、高 三条线
    private final int upsLow = ConfigHolder.getConfig().hostStatusBadThreshold();
    /**
     * Like upsLow, these values are read once, when the singleton is built, and then stay fixed.
     * getUpsLevel compares the session's ups and errcnt against them.
     */
    private final int upsMid = ConfigHolder.getConfig().hostStatusNormalThreshold();
    private final int upsHigh = ConfigHolder.getConfig().hostStatusGoodThreshold();
    private final int errorLimit = ConfigHolder.getConfig().getHostStatusErrorCount();

    // failed attempts of loadRoomInfo, reset on success
    int rankRetryCount = 0;


    private GameServerManager() {
    }

    public static GameServerManager getInstance() {
        return INSTANCE;
    }

    /**
     * 设置悬浮框状态
     */
    public boolean setFloatWindow(boolean isToggle, int operation) {
        // The return value tells the caller whether a listener was there to act on. When it is
        // false, neither select nor stop ran.
        if (listener != null) {
            if (isToggle) {
                Logger.d("======> 恢复悬浮框");
                listener.select(operation);
            } else {
                Logger.d("======> 置灰悬浮框");
                listener.stop();
            }
        }
        return listener != null;
    }

    /**
     * 恢复悬浮框状态
     */
    public boolean restoreFloatWindow(boolean data) {
        // This only forwards data to setEnabled. As in setFloatWindow, the result reports whether
        // a listener was attached.
        if (listener != null) {
            listener.setEnabled(data);
        }
        return listener != null;
    }

    public void saveFriendRequest(int num) {
        // The count is stored under friend_request in the config_share preferences, and commit()
        // writes synchronously on the calling thread. The listener is not told here;
        // notifyFriendRequest does that separately.
        SharedPreferences mSharedPreferences = AppContext.getSharedPreferences2("config_share", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putInt("friend_request", num);
        edit.commit();
    }

    public void notifyFriendRequest(int num) {
        if (listener != null) {
            listener.remove(num);
        }
    }

    public void tryReconnect() {
        // Both conditions must hold. During a transition, or when not hosting, neither the config
        // refresh nor listener.start runs.
        if (GameState.getInstance().isNotTransitioning() && GameState.getInstance().isHosting()) {
            GameHost.getInstance().refreshGameConfig();
            if (listener != null) {
                listener.start();
            }
        }
    }

    public void notifyGameEvent(String from, String mapName, String nickName) {
        if (listener != null) {
            listener.addEntry(from, mapName, nickName);
        }
    }

    public void stopGameAgent() {
        // The agent is shut down before the listener is restarted, and the shutdown happens
        // whether or not a listener is set.
        McGameAgent.getInstance().shutdown();
        if (listener != null) {
            listener.start();
        }
    }

    public void onGameFinished() {
        if (listener != null) {
            listener.close();
        }
    }

    public String getMcBoxInfo() {
        // The result has the form key<>balance. When the user is not logged in it is "0<>0.0".
        // When logged in, the balance comes from getSpeedX, which the balance handlers set, so
        // after a failed balance load the result reads for example "0<>-1.0".
        String mcboxKey = "0";
        double pcoin = 0.0;
        try {
            if (UserManager.getInstance().isLoggedIn()) {
                if (ServerApi.loadSavedCookies() != null) {
                    mcboxKey = ServerApi.loadSavedCookies().get("mcboxkey");
                } else {
                    mcboxKey = "0";
                }
                pcoin = UserManager.getInstance().getSpeedX();
            }
            Logger.d("kestrel ipc mcboxKey1 : " + mcboxKey + "  balance : " + pcoin);
            return mcboxKey + "<>" + pcoin;
        } catch (Exception e) {
            // On any exception, the values gathered so far are still returned, so a failure after
            // the key was read still yields that key with balance 0.0.
            e.printStackTrace();
            return mcboxKey + "<>" + pcoin;
        }
    }

    public void logGameEvent(String event, int k, String cmd, String labelA, String labelB) {
        ServerConnector.uploadVoice(event, k, cmd, labelA, labelB);
    }

    /**
     * announced goes into the friend-list request and also into FriendRequestResultAction.create.
     */
    public void queryRankInfo(long boxId, int announced) {
        // Friend results are observed on the scheduler from rx.android.schedulers.AndroidSchedulers. Success and error are
        // handled by the FriendRequestResultAction and FriendRequestErrorAction actions.
        FriendApi.getFriendList(UserManager.getInstance().getUserId(), announced).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(FriendRequestResultAction.create(announced), FriendRequestErrorAction.instance());
    }

    public void clearLoginCallback() {
        UserManager.getInstance().setCallback((UserManager.UserManagerCallback) null);
    }

    public void loadShopItems(long type, String clickedItem, ShopItemCallback callback) {
        // Each call wraps the callback in new actions. The success action calls onSuccess6 only
        // for code 200 and onFailure for any other code, and the error action calls onFailure.
        ServerConnector.getShopItems(type, clickedItem, ShopItemSuccessAction.wrap(callback), ShopItemErrorAction.wrap(callback));
    }

    public void loadShopSkins(long userId, ShopSkinCallback callback) {
        ServerConnector.getFourDSkinList(userId, ShopSkinResultAction.create(callback), ShopSkinErrorAction.create(callback));
    }

    public String getEncryptedUserId() {
        // This returns CloudConfig's region JSON keyed by the saved audio area.
        return CloudConfig.getInstance().getRegionConfigJson(GameConfigPrefs.getAudioArea());
    }

    public String getEncryptedServerKey() {
        // The lookup key is the server name tag's text before the first underscore; for example,
        // the tag "eu_main_3" gives the key "eu". sendGameInvite sends the same prefix as
        // serverKey.
        return CloudConfig.getInstance().getRegionConfigJson(ShareConfig.getServerNameTag().split("_")[0]);
    }

    public void loadRoomInfo(String gameType) {
        // onGameRankError calls this again with the same gameType while rankRetryCount is at most
        // 3.
        GameServerApi.getGameRank(gameType, CountdownTickAction.create(this), CountdownErrorAction.create(this, gameType));
    }

    public void loadBalance(long userId, BalanceCallback callback) {
        // The request key is the saved mcboxkey cookie, or "" when no cookies are saved.
        ServerConnector.getBalance(ServerApi.loadSavedCookies() != null ? ServerApi.loadSavedCookies().get("mcboxkey") : "").subscribe(BalanceResultAction.create(callback), BalanceErrorAction.create(callback));
    }

    public void requestGameCenter() {
        // The matching response reaches SkillIconMapper on an io scheduler thread, not on the main
        // thread.
        MatchingApi.fetchMatching(McLauncher.readClientId(), "" + UserManager.getInstance().getUserId()).observeOn(rx.schedulers.Schedulers.io()).subscribe(SkillIconMapper.instance());
    }

    public void loadPackageItems(long channelId, String fileName, PackageCallback callback) {
        // PackageSuccessAction turns any code other than 200 into onFailure, so onSuccess3 only
        // ever sees code-200 responses.
        ServerConnector.getBattlePackage(channelId, fileName, PackageSuccessAction.wrap(callback), PackageErrorAction.create(callback));
    }

    public void submitScore(int score) {
        // The score is sent as the request parameter and is also handed to both actions as their
        // level. Only level 11 gets selectWithFlag(11, false) when the check fails or returns no
        // data.
        GameServerApi.getMiniGamePrivilege((int) UserManager.getInstance().getUserId(), "" + score, PrivilegeSuccessAction.wrap(this, score),
                PrivilegeErrorAction.wrap(this, score));
    }

    public void requestParkourSkill(int commandRule, SkillCallback callback) {
        Logger.d("kestrel ipcHelper getParkourSkill : in");
        // SkillSuccessAction calls onSuccess4 only for code 200 with a non-empty list, and
        // otherwise calls nothing. SkillErrorAction calls onFailure.
        GameServerApi.getTinyGameSkills("" + commandRule, SkillSuccessAction.wrap(callback), SkillErrorAction.wrap(callback));
    }

    public void loadGamePlayers(PlayersCallback pack) {
        // This uses the current session's gameId, and PlayersSuccessAction forwards the response
        // to onSuccess7 without checking its code.
        GameServerApi.getGamePlayersInfo(GameSession.getGameInfo().gameId, PlayersSuccessAction.wrap(pack), PlayersErrorAction.create(pack));
    }

    public void reportDisconnect(int gameId, long userId) {
        // The log line and the join_network_cantconnect event are recorded before the server
        // report is sent, so they happen even if that report fails.
        Logger.d("kestrel reportServerDisConnect gameId : " + gameId + "  uid : " + userId);
        EventReporter2.reportJoinNetworkCantConnect("join_network_cantconnect");
        ServerConnector.reportServerDisconnect(gameId, userId, DisconnectSuccessAction.instance(), DisconnectErrorAction.instance());
    }

    public void updateGameLock(int gameId, int locked, String lockInfo) {
        // The local session is marked before the request goes out and keeps that value whatever
        // the outcome.
        GameSession.getGameInfo().locked = locked;
        GameServerApi.lockGamePlayers(gameId, locked, lockInfo, GameLockSuccessAction.create(this), GameLockErrorAction.create(this));
    }

    public void updateGameHost(int gameId, boolean enabled) {
        GameHost.getInstance().kickPlayer(gameId, enabled);
    }

    public void setListener(Controller listener) {
        this.listener = listener;
    }

    public void reportStats(String[] map) {
        EventReporter2.reportUmengEvent(map);
    }

    public void onRemoteEvent(String[] new_name) {
        // new_name must hold at least one element, because its first element is logged. What gets
        // dispatched is the array that CommandRouter.prependArgument builds from "onEvent" and
        // new_name.
        Logger.d("====> remote notify mainThread: %s", new_name[0]);
        String[] new_name2 = CommandRouter.prependArgument("onEvent", new_name);
        GameBridge.getInstance().dispatch(new_name2);
    }

    public int getCreatorId() {
        return GameSession.getGameInfo().creatorId;
    }

    public boolean isVip() {
        // This returns UserManager's isVisitor result, falling back to false when that call
        // throws.
        boolean isVip = false;
        try {
            isVip = UserManager.getInstance().isVisitor();
        } catch (Exception e) {
        }
        return isVip;
    }

    public int getRoomMode() {
        // This reads the same stored selected-skin value that setSelectedGame writes.
        return GameConfigPrefs.getSelectedSkin();
    }

    public String getServerRegion() {
        // Only a tag with exactly three underscore-separated parts yields a value, the third part.
        // For example, "eu_main_3" gives "3", while "eu_main" or an empty tag gives "".
        String str = ShareConfig.getServerNameTag();
        String ret = "";
        if (!str.isEmpty()) {
            String[] arrs = str.split("_");
            if (arrs != null && arrs.length == 3) {
                ret = arrs[2];
            }
        }
        return ret;
    }

    public boolean isInGame() {
        return GameState.getInstance().isJoined();
    }

    public int getPingValue() {
        // The cast cuts the cached value to an int. The session ping is added only when no
        // transition is under way; for example, 40 plus ping 25 gives 65, but stays 40 during a
        // transition.
        int myPingNumber = (int) UserManager.getInstance().getCacheHours();
        if (!GameState.getInstance().isTransitioning()) {
            myPingNumber += GameSession.getGameInfo().ping;
        }
        return myPingNumber;
    }

    /**
     * Returns -1 when ups is unknown (-1), 0 when ups is below upsLow or the error count is at the
     * limit, 1 for the range [upsLow, upsMid], 2 for (upsMid, upsHigh), and otherwise 3.
     */
    public int getUpsLevel() {
        int myUPS = GameSession.getGameInfo().ups;
        // -1 is checked first, so an unknown ups is never mapped to a level.
        if (myUPS == -1) {
            return -1;
        }
        // The error-count test sits in the same condition, so reaching errorLimit forces 0 even
        // for a high ups. For example, with thresholds 10, 20 and 30, ups 50 with errcnt at the
        // limit gives 0.
        if ((myUPS >= 0 && myUPS < upsLow) || GameSession.getGameInfo().errcnt >= errorLimit) {
            return 0;
        }

        // The lower bound is inclusive, so ups exactly equal to upsLow
        // returns 1.
        if ((upsLow <= myUPS) && (myUPS <= upsMid)) {
            return 1;
        }

        // Both bounds are exclusive here. With upsMid 20 and upsHigh 30, ups 25 gives 2, while ups
        // 30 falls through to 3.
        if ((upsMid < myUPS) && (myUPS < upsHigh)) {
            return 2;
        }

        // This is reached for ups at or above upsHigh.
        return 3;
    }

    public List<String> getFriendBoxIds() {
        // The box ids are returned as strings, in the order FriendManager lists the friends, so no
        // friends gives an empty list.
        List<String> ids = new ArrayList<>();
        List<FriendInfo> frends = FriendManager.getInstance().getFriends();
        Logger.d("---wren---haoyou:" + frends.size());
        for (FriendInfo frend : frends) {
            ids.add("" + frend.boxId);
        }
        return ids;
    }

    public int getNetworkStatus() {
        return GameState.getInstance().getPlayerCount();
    }

    public String getSessionToken() {
        return EventReporter2.channel;
    }

    public void setSelectedGame(int selectedSkin) {
        // The value is stored as the selected skin, which is what getRoomMode returns.
        GameConfigPrefs.setSelectedSkin(selectedSkin);
    }

    public GameInfo getCurrentGame() {
        return GameSession.getGameInfo();
    }

    public GameConfigParams getGameConfig() {
        return GameSession.configParams;
    }

    /**
     * Every game field is read from getCurrentGame at send time, and the password is always sent
     * as an empty string.
     */
    public void sendGameInvite(long boxId, int gameId, String roomId, String clickedItem, FloatWindowCallback callback) {
        // Every value is sent as a JSON string. Only the free-text fields are escaped. The last key,
        // "roomId", carries roomId (the invite marker that the friend's IMMessageReceiver looks for).
        String ret = "{" + "\"gameId\":" + "\"" + getCurrentGame().gameId + "\""
                + ",\"name\":" + "\"" + escapeJson(getCurrentGame().name) + "\""
                + ",\"creatorId\":" + "\"" + getCurrentGame().creatorId + "\""
                + ",\"creatorName\":" + "\"" + escapeJson(getCurrentGame().creatorName) + "\""
                + ",\"gameVer\":" + "\"" + getCurrentGame().gameVer + "\""
                + ",\"maxPlayers\":" + "\"" + getCurrentGame().maxPlayers + "\""
                + ",\"curPlayers\":" + "\"" + getCurrentGame().curPlayers + "\""
                + ",\"password\":" + "\"" + "" + "\""
                + ",\"gameMap\":" + "\"" + getCurrentGame().gameMap + "\""
                + ",\"gameMode\":" + "\"" + getCurrentGame().gameMode + "\""
                + ",\"newGameMode\":" + "\"" + getCurrentGame().newGameMode + "\""
                + ",\"newGameModeV2\":" + "\"" + getCurrentGame().getGameMode() + "\""
                + ",\"udpIp\":" + "\"" + getCurrentGame().udpIp + "\""
                + ",\"udpPort\":" + "\"" + getCurrentGame().udpPort + "\""
                + ",\"mapTypeName\":" + "\"" + getCurrentGame().mapTypeName + "\""
                + ",\"ping\":" + "\"" + getCurrentGame().ping + "\""
                + ",\"ups\":" + "\"" + getCurrentGame().ups + "\""
                + ",\"serverKey\":" + "\"" + ShareConfig.getServerNameTag().split("_")[0] + "\""
                + ",\"nickName\":" + "\"" + escapeJson(UserManager.getInstance().getDisplayName()) + "\""
                + ",\"roomId\":" + "\"" + roomId + "\""
                + "}";
        // The callback must be non-null, because both outcomes call it: onShow when the IM message
        // is sent, and onHide on a send error.
        RongImSendMessageUtils.sendPrivateCustomMessage(clickedItem, "" + boxId, ret, "" + gameId, new RongIMClient
                .SendMessageCallback() {
            @Override
            public void onSuccess(Integer integer) {
                callback.onShow();
            }

            @Override
            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                callback.onHide();
            }
        });
    }

    // keeps user-entered text from breaking out of its JSON string value
    private static String escapeJson(Object value) {
        // Backslashes are doubled before quotes are escaped, so the backslashes added for quotes
        // are not doubled again. For example, a"b\c becomes a\"b\\c, and null becomes the text
        // null.
        return String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"");
    }

    static void onFriendRequestResult(int friendId, BaseFriendResp resp) {
        // Only code 200 sends the mulitplayer_request_friend custom message, with empty content
        // and no send callback. The codes -201, -202 and -203 show their own tips, and any other
        // code shows the network error text.
        if (resp.getCode() == 200) {
            RongImSendMessageUtils.sendPrivateCustomMessage("mulitplayer_request_friend",
                    "" + UserManager.getInstance().getUserId(), "", "" + friendId, null);
        } else if (resp.getCode() == -201) {
            ToastUtils.showShortText(AppContext.getApplication().getString(R.string.friends_add_friend_tips_201));
        } else if (resp.getCode() == -202) {
            ToastUtils.showShortText(AppContext.getApplication().getString(R.string.friends_add_friend_tips_202));
        } else if (resp.getCode() == -203) {
            ToastUtils.showShortText("You can add up to 200 friends");
        } else {
            ToastUtils.showShortText(AppContext.getApplication().getString(R.string.mm_network_error));
        }
    }

    static void onBalanceResult(BalanceCallback callback, BaseOBalanceResp resp) {
        // With a null callback the response is ignored entirely, including the stored balance and
        // the BalanceEvent. On a code other than 200, -1.0 is stored and posted as the no-balance
        // value, which getMcBoxInfo then reports.
        if (callback != null) {
            if (resp.getCode() == 200) {
                callback.onSuccess2(resp.getData());
                EventReporter2.reportHeroBalanceError("get_balance_success_", "" + resp.getCode());
                UserManager.getInstance().setSpeedX((double) resp.getData());
                EventBusUtils.postEvent(new Events.BalanceEvent(resp.getData()));
            } else {
                callback.onFailure();
                EventReporter2.reportHeroBalanceError("get_balance_error_", "" + resp.getCode());
                UserManager.getInstance().setSpeedX(-1.0);
                EventBusUtils.postEvent(new Events.BalanceEvent(-1.0));
            }
        }
    }

    static void onBalanceError(BalanceCallback callback, Throwable throwable) {
        // Unlike onBalanceResult, this has no null check, so callback must not be null. It resets
        // the stored balance to -1.0, just as a code other than 200 does.
        callback.onFailure();
        throwable.printStackTrace();
        EventReporter2.reportHeroBalanceError("get_balance_error_", "throwable");
        UserManager.getInstance().setSpeedX(-1.0);
        EventBusUtils.postEvent(new Events.BalanceEvent(-1.0));
    }

    static void onPackageError(PackageCallback callback, String code, String message) {
        // The code and message are dropped, so the callback only learns that the request failed.
        callback.onFailure();
    }

    static void onShopSkinResult(ShopSkinCallback callback, ShopFourDSkinListRsp rsp) {
        Logger.d("kestrel 4d ipcHelper : success");
        callback.onSuccess5(rsp);
    }

    static void onShopSkinError(ShopSkinCallback callback, String code, String message) {
        Logger.d("kestrel 4d ipcHelper : error");
        callback.onFailure();
    }

    static void onPlayersError(PlayersCallback callback, String code, String message) {
        callback.onFailure();
    }

    static void onGameLockResult(GameServerManager manager, BaseRsp rsp) {
        // The listener gets only the response code as text, such as "200". onGameLockError sends
        // code:message instead, such as "500:timeout".
        if (manager.listener != null) {
            manager.listener.open(String.valueOf(rsp.code));
        }
    }

    static void onGameRankResult(GameServerManager manager, GameRankRsp rsp) {
        // Resetting the counter gives later failures a fresh set of retries.
        manager.rankRetryCount = 0;
    }

    static void onGameLockError(GameServerManager manager, String code, String message) {
        if (manager.listener != null) {
            manager.listener.open(code + ":" + message);
        }
    }

    static void onGameRankError(GameServerManager manager, String gameType, String code, String message) {
        // The count is raised before it is compared. Failures 1 to 3 each call loadRoomInfo again
        // and the fourth does not, so one request leads to at most three retries. Until a success
        // resets the counter, later failures do not retry.
        manager.rankRetryCount++;
        if (manager.rankRetryCount <= 3) {
            manager.loadRoomInfo(gameType);
        }
    }

    static void onMatchingResult(BaseRes res) {
    }

    static void onFriendRequestError(Throwable throwable) {
        // Any throwable shows the same generic network error text.
        ToastUtils.showShortText(AppContext.getApplication().getString(R.string.mm_network_error));
    }

    /**
     * Each interface below pairs one typed success method with onFailure, and the wrapping action
     * classes decide which of the two runs.
     */
    public interface BalanceCallback {
        public void onSuccess2(int balance);

        public void onFailure();
    }

    public interface PackageCallback {
        public void onSuccess3(BattleGamePackageRsp result);

        public void onFailure();
    }

    /**
     * If the response has a code other than 200, or has code 200 with an empty list, neither
     * method is called.
     */
    public interface SkillCallback {
        public void onSuccess4(TinyGameSkillsRsp result);

        public void onFailure();
    }

    /**
     * onSuccess7 receives every response that arrives, whatever its code.
     */
    public interface PlayersCallback {
        public void onSuccess7(GamePlayersInfoRsp result);

        public void onFailure();
    }

    public interface ShopItemCallback {
        public void onSuccess6(ShopItemRsp result);

        public void onFailure();
    }

    public interface ShopSkinCallback {
        public void onSuccess5(ShopFourDSkinListRsp result);

        public void onFailure();
    }

    /**
     * These report the outcome of sending the invite message in sendGameInvite.
     */
    public interface FloatWindowCallback {
        public void onShow();

        public void onHide();
    }
}
