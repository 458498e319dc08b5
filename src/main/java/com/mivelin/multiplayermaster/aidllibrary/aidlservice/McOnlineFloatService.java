/*
 * Runs an Android bound service whose binder answers a float-window client over the
 * McOnlineFloatInterface contract. Almost every call is forwarded to the GameServerManager
 * singleton, and a few go to GameState, PomeloClientManager, UserManager or FriendApi, so all
 * state lives in those objects and none in the service. Asynchronous requests take a remote
 * callback from the client and wrap it in the matching GameServerManager callback type, which
 * forwards success or failure back over Binder. registerHandler adapts Controller events into
 * OnRemoteListener callbacks, so the client hears about connection and status changes.
 * RemoteException from a client that has gone away is caught and printed inside each adapter
 * instead of reaching GameServerManager.
 */
package com.mivelin.multiplayermaster.aidllibrary.aidlservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.debug.log.Logger2;
import com.mivelin.multiplayermaster.aidllibrary.GetPackageItemListCallBack;
import com.mivelin.multiplayermaster.aidllibrary.GetParkourSkillCallback;
import com.mivelin.multiplayermaster.aidllibrary.GetShopFourDItemListCallBack;
import com.mivelin.multiplayermaster.aidllibrary.GetShopItemListCallBack;
import com.mivelin.multiplayermaster.aidllibrary.McOnlineFloatInterface;
import com.mivelin.multiplayermaster.aidllibrary.OnFloatPlayerInviteItemCallback;
import com.mivelin.multiplayermaster.aidllibrary.OnGetPlayersInfoCallback;
import com.mivelin.multiplayermaster.core.GameBridge;
import com.mivelin.multiplayermaster.core.analytics.GameServerManager;
import com.mivelin.multiplayermaster.core.listener.Controller;
import com.mivelin.multiplayermaster.serverapi.netgen.params.GameConfigParams;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BattleGamePackageRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.GamePlayersInfoRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopFourDSkinListRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopItemRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.TinyGameSkillsRsp;

import java.util.List;

/**
 * Keeps no fields; each bound client works only through the binder that onBind returns.
 */
public class McOnlineFloatService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // The bind event is dispatched before the binder is returned, so whatever GameBridge
        // triggers runs on each onBind call.
        GameBridge.getInstance().dispatchSafely("onEvent", "onFloatServiceBind");
        // A fresh binder per onBind; the platform normally calls onBind once per distinct Intent
        // and reuses the result for later clients with the same Intent.
        return new FloatBinder();
    }

    /**
     * Calls from another process arrive on Binder pool threads, so every singleton it calls can be
     * reached from those threads as well as from the app's own.
     */
    private class FloatBinder extends McOnlineFloatInterface.Stub {

        @Override
        public GameConfigParams getGameConfig() throws RemoteException {
            return GameServerManager.getInstance().getGameConfig();
        }

        @Override
        public int getVersion() throws RemoteException {
            // The interface name and the delegated call differ: clients calling getVersion receive
            // the ping value.
            return GameServerManager.getInstance().getPingValue();
        }

        @Override
        public int getStatus() throws RemoteException {
            // Clients reading getStatus get the creator id.
            return GameServerManager.getInstance().getCreatorId();
        }

        @Override
        public String getName() throws RemoteException {
            // getName hands out the server region string.
            return GameServerManager.getInstance().getServerRegion();
        }

        @Override
        public String getAddress() throws RemoteException {
            // getAddress hands out the session token.
            return GameServerManager.getInstance().getSessionToken();
        }

        @Override
        public int getRank() throws RemoteException {
            // getRank returns the room mode and getMode below returns the ups level, so the two
            // are not interchangeable.
            return GameServerManager.getInstance().getRoomMode();
        }

        @Override
        public int getMode() throws RemoteException {
            return GameServerManager.getInstance().getUpsLevel();
        }

        @Override
        public int getCount() throws RemoteException {
            // getCount returns the network status value.
            return GameServerManager.getInstance().getNetworkStatus();
        }

        @Override
        public List<String> getPlayerList() throws RemoteException {
            return GameServerManager.getInstance().getFriendBoxIds();
        }

        @Override
        public void start() throws RemoteException {
            GameServerManager.getInstance().requestGameCenter();
        }

        @Override
        public void stop() throws RemoteException {
            GameServerManager.getInstance().stopGameAgent();
        }

        @Override
        public String getNickname() throws RemoteException {
            // getNickname returns the value of getMcBoxInfo.
            return GameServerManager.getInstance().getMcBoxInfo();
        }

        @Override
        public void reset() throws RemoteException {
            // reset only clears the login callback.
            GameServerManager.getInstance().clearLoginCallback();
        }

        @Override
        public String getSessionId() throws RemoteException {
            // getSessionId and getUrl below return the encrypted user id and encrypted server key
            // as strings.
            return GameServerManager.getInstance().getEncryptedUserId();
        }

        @Override
        public String getUrl() throws RemoteException {
            return GameServerManager.getInstance().getEncryptedServerKey();
        }

        @Override
        public void setFloatMode(int mode) throws RemoteException {
            // The float-mode int is passed on unchanged as the argument of saveFriendRequest.
            GameServerManager.getInstance().saveFriendRequest(mode);
        }

        @Override
        public void lockPlayers(int pid, int square, String msg) throws RemoteException {
            // The three arguments keep their order: pid, square, then msg.
            GameServerManager.getInstance().updateGameLock(pid, square, msg);
        }

        @Override
        public void setDelay(int delaytime, long worldId) throws RemoteException {
            // The delay and world id are reported through reportDisconnect, delay first.
            GameServerManager.getInstance().reportDisconnect(delaytime, worldId);
        }

        @Override
        public void setStateCallback(final int parkourId, final GetParkourSkillCallback callback) throws RemoteException {
            Logger2.debug("devx IGet in");
            // The remote callback is wrapped so that the result or failure of the parkour skill
            // request goes back to the client through GetParkourSkillCallback.
            GameServerManager.getInstance().requestParkourSkill(parkourId, new GameServerManager.SkillCallback(){

                @Override
                public void onFailure() {
                    try {
                        Logger2.debug("devx IGet : error");
                        // Failure carries no data: the client gets onComplete with no result
                        // object.
                        callback.onComplete();
                    } catch (RemoteException e) {
                        // SkillCallback's methods do not declare RemoteException, so a client that
                        // has died is only logged here and the failure goes no further.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccess4(TinyGameSkillsRsp response) {
                    try {
                        Logger2.debug("devx IGet : code"+response.code);
                        Logger2.debug("devx IGet : data"+response.getData().size());
                        // The response object goes to the client as is, after its code and data
                        // size are logged.
                        callback.onResult(response);
                    }catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void setEnabled(int worldId, boolean isSet) throws RemoteException {
            // The world id and flag are passed to updateGameHost unchanged.
            GameServerManager.getInstance().updateGameHost(worldId, isSet);
        }

        @Override
        public void setTimeout(long worldId, int matchingTime) throws RemoteException {
            // setTimeout triggers queryRankInfo with the world id first and the matching time
            // second.
            GameServerManager.getInstance().queryRankInfo(worldId, matchingTime);
        }

        @Override
        public void joinRoom(long serversId, int sid, String uid, String baseVersionCode, final OnFloatPlayerInviteItemCallback callback) throws RemoteException {
            // The float-window show and hide events of the invite are forwarded to the client's
            // OnFloatPlayerInviteItemCallback.
            GameServerManager.getInstance().sendGameInvite(serversId, sid, uid, baseVersionCode, new GameServerManager.FloatWindowCallback(){

                @Override
                public void onShow() {
                    try {
                        callback.onShow();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onHide() {
                    try {
                        // Hide on the server side maps to onDismiss on the client side.
                        callback.onDismiss();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void setLevel(int parkourId) throws RemoteException {
        }

        @Override
        public void registerRoomCallback(final long rockId, final com.mivelin.multiplayermaster.aidllibrary.BalanceCallBack callback) throws RemoteException {
            // The balance result for the given id comes back as a string through BalanceCallBack.
            GameServerManager.getInstance().loadBalance(rockId, new GameServerManager.BalanceCallback(){

                @Override
                public void onFailure() {
                    try {
                        // Failure is sent as the string "-1" in place of a level.
                        callback.onFailure("-1");
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccess2(int level) {
                    try {
                        // The int level becomes its decimal text, for example level 12 is sent as
                        // "12".
                        callback.onSuccess(level + "");
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void removeItem(String apmPath) throws RemoteException {
        }

        @Override
        public void registerResultCallback(long worldId, final GetShopFourDItemListCallBack callback) throws RemoteException {
            // Shop skin results for the world id go back through GetShopFourDItemListCallBack:
            // onResult on success, onComplete alone on failure.
            GameServerManager.getInstance().loadShopSkins(worldId, new GameServerManager.ShopSkinCallback(){

                @Override
                public void onFailure() {
                    try {
                        callback.onComplete();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccess5(ShopFourDSkinListRsp response) {
                    try {
                        callback.onResult(response);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void sendRequest(long dimension, String serverId, final GetPackageItemListCallBack callback) throws RemoteException {
            // sendRequest loads package items for the dimension and server id, with the same
            // success and failure mapping as the other loaders.
            GameServerManager.getInstance().loadPackageItems(dimension, serverId, new GameServerManager.PackageCallback(){

                @Override
                public void onFailure() {
                    try {
                        callback.onComplete();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccess3(BattleGamePackageRsp response) {
                    try {
                        callback.onResult(response);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void subscribe(long worldId, String uid, final GetShopItemListCallBack callback) throws RemoteException {
            // subscribe loads shop items for the world id and uid and answers through
            // GetShopItemListCallBack.
            GameServerManager.getInstance().loadShopItems(worldId, uid, new GameServerManager.ShopItemCallback(){

                @Override
                public void onFailure() {
                    try {
                        callback.onComplete();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccess6(ShopItemRsp response) {
                    try {
                        callback.onResult(response);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void registerObserver(final OnGetPlayersInfoCallback callback) throws RemoteException {
            // registerObserver requests the players list once and answers through
            // OnGetPlayersInfoCallback.
            GameServerManager.getInstance().loadGamePlayers(new GameServerManager.PlayersCallback(){

                @Override
                public void onFailure() {
                    try {
                        callback.onComplete();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccess7(GamePlayersInfoRsp response) {
                    try {
                        callback.onResult(response);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void registerHandler(final com.mivelin.multiplayermaster.aidllibrary.OnRemoteListener listener) throws RemoteException {
            // Each Controller event is turned into one OnRemoteListener transaction; with a
            // listener in another process each one blocks until the client's handler returns.
            GameServerManager.getInstance().setListener(new Controller(){

                @Override
                public void start() {
                    try {
                        // start maps to onConnected and stop below to onDisconnected.
                        listener.onConnected();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void stop() {
                    try {
                        listener.onDisconnected();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void select(int pid) {
                    try {
                        // select forwards the pid as the status number.
                        listener.onStatus(pid);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void close() {
                    try {
                        // close maps to onFinished.
                        listener.onFinished();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void setEnabled(boolean enabled) {
                    try {
                        listener.onEnabled(enabled);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void remove(int pid) {
                    try {
                        // remove forwards the pid as the error number.
                        listener.onError(pid);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void open(String appName) {

                }

                @Override
                public void selectWithFlag(int pid, boolean apmOpen) {
                    try {
                        // The pid and flag keep their order, matching the int-then-flag layout of
                        // onStatusChanged.
                        listener.onStatusChanged(pid,apmOpen);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void addEntry(String sid, String dimension, String bid) {
                    try {
                        // The three strings go over in the order sid, dimension, bid, which the
                        // listener receives as its first, second and third argument.
                        listener.onMessage(sid,dimension,bid);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void setUserName(String username) throws RemoteException {
            // The user name is passed to loadRoomInfo as its only argument.
            GameServerManager.getInstance().loadRoomInfo(username);
        }

        @Override
        public void reportResult(String boxId, int statusDelay, String roomId, String position, String delay) throws RemoteException {
            // All five values are passed to logGameEvent in the same order they arrive.
            GameServerManager.getInstance().logGameEvent(boxId,statusDelay,roomId,position,delay);
        }

        @Override
        public void setBlockedList(String[] list) throws RemoteException {
            // The array from the client goes to reportStats; addNames below likewise passes its
            // array to onRemoteEvent.
            GameServerManager.getInstance().reportStats(list);
        }

        @Override
        public void setPosition(int position) throws RemoteException {
            // The position is passed to setSelectedGame, and setFloatVisibility below passes its
            // int to submitScore.
            GameServerManager.getInstance().setSelectedGame(position);
        }

        @Override
        public void setFloatVisibility(int isShow) throws RemoteException {
            GameServerManager.getInstance().submitScore(isShow);
        }

        @Override
        public void addNames(String[] names) throws RemoteException {
            GameServerManager.getInstance().onRemoteEvent(names);
        }

        @Override
        public void clearEntry(String packageName) throws RemoteException {
        }

        @Override
        public boolean isRunning() throws RemoteException {
            // True only while a transition is in progress and no join has completed; transitioning
            // with joined set gives false.
            return com.mivelin.multiplayermaster.core.GameState.getInstance().isTransitioning() && !com.mivelin.multiplayermaster.core.GameState.getInstance().isJoined();
        }

        @Override
        public boolean isReady() throws RemoteException {
            // isReady reports the VIP flag.
            return GameServerManager.getInstance().isVip();
        }

        // The calls of the float window that no call above does: the connection, the user's
        // state and a friend request.

        @Override
        public boolean isConnected() throws RemoteException {
            // Reflects the Pomelo client connection at the moment of the call.
            return com.mivelin.multiplayermaster.pomelo.PomeloClientManager.getInstance().isConnected();
        }

        @Override
        public boolean isVisitor() throws RemoteException {
            return com.mivelin.multiplayermaster.core.user.UserManager.getInstance().isVisitor();
        }

        @Override
        public boolean isNotLoggedIn() throws RemoteException {
            // Negated, so a logged-in user gives false.
            return !com.mivelin.multiplayermaster.core.user.UserManager.getInstance().isLoggedIn();
        }

        @Override
        public void refreshVipState() throws RemoteException {
            // Passes null, so the client gets nothing back from this call and has to query the
            // state again.
            com.mivelin.multiplayermaster.core.user.UserManager.getInstance().refreshVipInfo(null);
        }

        @Override
        public void addFriend(long userId, int friendId) throws RemoteException {
            // A userId of 0 means the current user: addFriend(0, 5) takes the id from UserManager,
            // while addFriend(7, 5) uses 7.
            long self = userId != 0 ? userId : com.mivelin.multiplayermaster.core.user.UserManager.getInstance().getUserId();
            // The outcome is only logged through the two shared logger instances; nothing is
            // returned to the client.
            com.mivelin.multiplayermaster.core.retrofit.FriendApi.applyFriend(self, friendId)
                    .subscribe(FriendRequestLogger.INSTANCE, FriendRequestErrorLogger.INSTANCE);
        }
    }

    /** Logs the answer to a friend request sent from the float window. */
    private static final class FriendRequestLogger implements rx.functions.Action1<com.mivelin.multiplayermaster.core.retrofit.model.BaseFriendResp> {
        /**
         * Stateless, so one shared instance serves every friend request.
         */
        static final FriendRequestLogger INSTANCE = new FriendRequestLogger();

        @Override
        public void call(com.mivelin.multiplayermaster.core.retrofit.model.BaseFriendResp resp) {
            Logger2.debug("friend request from float: %d", resp.getCode());
        }
    }

    /** Logs a friend request that failed. */
    private static final class FriendRequestErrorLogger implements rx.functions.Action1<Throwable> {
        /**
         * Shared for the same reason as the success logger, since it keeps no state between calls.
         */
        static final FriendRequestErrorLogger INSTANCE = new FriendRequestErrorLogger();

        @Override
        public void call(Throwable error) {
            // A failed friend request ends here; nothing is retried or sent back to the client.
            error.printStackTrace();
        }
    }
}
