package com.mivelin.multiplayermaster.aidllibrary;

import com.mivelin.multiplayermaster.aidllibrary.BalanceCallBack;
import com.mivelin.multiplayermaster.aidllibrary.GetPackageItemListCallBack;
import com.mivelin.multiplayermaster.aidllibrary.GetParkourSkillCallback;
import com.mivelin.multiplayermaster.aidllibrary.GetShopFourDItemListCallBack;
import com.mivelin.multiplayermaster.aidllibrary.GetShopItemListCallBack;
import com.mivelin.multiplayermaster.aidllibrary.OnFloatPlayerInviteItemCallback;
import com.mivelin.multiplayermaster.aidllibrary.OnGetPlayersInfoCallback;
import com.mivelin.multiplayermaster.aidllibrary.OnRemoteListener;
import com.mivelin.multiplayermaster.serverapi.netgen.params.GameConfigParams;

// The calls of the float window to the app's McOnlineFloatService.
interface McOnlineFloatInterface {
    GameConfigParams getGameConfig();
    int getVersion();
    int getStatus();
    String getName();
    String getAddress();
    int getRank();
    int getMode();
    int getCount();
    List<String> getPlayerList();
    void start();
    void stop();
    String getNickname();
    void reset();
    String getSessionId();
    String getUrl();
    void setFloatMode(int mode);
    void lockPlayers(int pid, int square, String msg);
    void setDelay(int delaytime, long worldId);
    void setStateCallback(int parkourId, GetParkourSkillCallback callback);
    void setEnabled(int worldId, boolean isSet);
    void setTimeout(long worldId, int matchingTime);
    void joinRoom(long serversId, int sid, String uid, String baseVersionCode, OnFloatPlayerInviteItemCallback callback);
    void setLevel(int parkourId);
    void registerRoomCallback(long rockId, BalanceCallBack callback);
    void removeItem(String apmPath);
    void registerResultCallback(long worldId, GetShopFourDItemListCallBack callback);
    void sendRequest(long dimension, String serverId, GetPackageItemListCallBack callback);
    void subscribe(long worldId, String uid, GetShopItemListCallBack callback);
    void registerObserver(OnGetPlayersInfoCallback callback);
    void registerHandler(OnRemoteListener listener);
    void setUserName(String username);
    void reportResult(String boxId, int statusDelay, String roomId, String position, String delay);
    void setBlockedList(in String[] list);
    void setPosition(int position);
    void setFloatVisibility(int isShow);
    void addNames(in String[] names);
    void clearEntry(String packageName);
    boolean isRunning();
    boolean isReady();
    boolean isConnected();
    boolean isVisitor();
    boolean isNotLoggedIn();
    void refreshVipState();
    void addFriend(long userId, int friendId);
}
