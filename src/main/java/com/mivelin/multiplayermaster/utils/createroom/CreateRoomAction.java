/*
 * Creates a multiplayer room on the server as one State of a state machine. onEnter checks the
 * chosen world, stores the last settings, and builds a GameConfigParams from the constructor
 * fields and the current user. It sends that through ServerConnector.createRoom while a cancelable
 * loading dialog shows. On success the server's game id and UDP endpoint are written into the same
 * params, which are then copied into a recent-games entry and the GameSession before advance().
 * Errors go to CreateRoomErrorCallback, which ends the state with fail().
 */
package com.mivelin.multiplayermaster.utils.createroom;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import rx.Subscription;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.archive.WorldItem;
import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.analytics.ScreenUtils;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.config.ConfigHolder;
import com.mivelin.multiplayermaster.core.launcher.GameSession;
import com.mivelin.multiplayermaster.core.prefs.GameConfigPrefs;
import com.mivelin.multiplayermaster.core.statemachine.State;
import com.mivelin.multiplayermaster.core.user.RecentCreateGameList;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.mainexport.UmengReporter;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;
import com.mivelin.multiplayermaster.serverapi.netgen.params.GameConfigParams;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.CreateRoomRsp;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.ui.dialog.LoadingDialog;
import com.mivelin.multiplayermaster.utils.AppPrefs;

public class CreateRoomAction
  extends State
{
  /**
   * Package-private so CreateRoomErrorCallback can build its dialogs and toasts on this activity.
   */
  BaseActivity activity;
  private int gameType = 0;
  private String mapName = "";
  private String password = "";
  private final int scope;
  private String roomName = "";
  /**
   * The helper methods dereference this without a check and rely on the null guard at the top of
   * onEnter.
   */
  private WorldItem worldItem = null;
  
  public CreateRoomAction(BaseActivity activity, WorldItem worldItem, String roomName, int gameType, String mapName, String password, int scope)
  {
    this.activity = activity;
    this.worldItem = worldItem;
    this.password = password;
    this.roomName = roomName;
    this.gameType = gameType;
    this.mapName = mapName;
    this.scope = scope;
  }
  
  /**
   * Writes the server-assigned id and UDP endpoint into the request params and switches available
   * from the 0 that was sent to 1. It must run before saveGameInfo and saveCurrentGame, which copy
   * these fields.
   */
  private void fillGameParams(GameConfigParams params, int gameId, String udpIp, int udpPort)
  {
    params.gameId = gameId;
    params.available = 1;
    params.udpIp = udpIp;
    params.udpPort = udpPort;
  }
  
  /**
   * Publishes the new room as the session's current game. It copies params into a new inactive
   * GameInfo, taking the map name and map code name from this action. GameSession then holds both
   * that info and the params object itself.
   */
  private void saveCurrentGame(GameConfigParams params)
  {
    com.orhanobut.logger.Logger.d("robin==>setCurrentGameInfo() creator gameId=%d", new Object[] { Long.valueOf(UserManager.getInstance().getUserId()) });
    GameInfo info = new GameInfo();
    info.gameId = params.gameId;
    info.udpIp = params.udpIp;
    info.udpPort = params.udpPort;
    info.creatorId = ((int)UserManager.getInstance().getUserId());
    info.gameMap = this.mapName;
    info.gameMode = params.gameMode;
    info.newGameMode = params.newGameMode;
    info.gameVer = params.gameVer;
    info.mapSize = params.mapSize;
    info.matchVer = params.versionCode;
    info.creatorIcon = params.creatorIcon;
    info.password = params.password;
    info.active = false;
    info.maxPlayers = params.maxPlayers;
    info.name = params.name;
    info.mapCodeName = this.worldItem.getName();
    info.creatorIcon = params.creatorIcon;
    info.vipLevel = params.vipLevel;
    info.vipIsExpire = params.vipIsExpire;
    GameSession.setGameInfo(info);
    GameSession.configParams = params;
  }
  
  /**
   * Builds the recent-games entry, which unlike saveCurrentGame carries the creator name but no
   * UDP endpoint or player limit.
   */
  private void saveGameInfo(GameConfigParams params, int type)
  {
    GameInfo info = new GameInfo();
    info.creatorId = ((int)UserManager.getInstance().getUserId());
    info.name = params.name;
    info.gameMap = this.mapName;
    info.gameMode = params.gameMode;
    info.newGameMode = params.newGameMode;
    info.gameVer = params.gameVer;
    info.creatorName = params.creatorName;
    info.mapSize = params.mapSize;
    info.matchVer = params.versionCode;
    info.creatorIcon = params.creatorIcon;
    info.password = params.password;
    info.active = false;
    info.gameId = params.gameId;
    info.showGameState = false;
    info.mapCodeName = this.worldItem.getName();
    // Types 9 and up, the ones onEnter can map to an activityType, are kept out of the recent
    // list; type 3 is added, type 10 is not.
    if (type < 9) {
      RecentCreateGameList.getInstance().addGame(info);
    }
  }
  
  private void saveLastSettings()
  {
    // Private "config" preferences; commit() writes synchronously on the calling thread.
    SharedPreferences.Editor editor = this.activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
    editor.putString("LastMapFileName", this.worldItem.getName());
    editor.putString("LastCreateMapName", this.mapName);
    editor.putString("LastCreateRoomName", this.roomName);
    editor.putInt("LastCreateGameType", this.gameType);
    editor.commit();
  }
  
  @Override
  public void onEnter()
  {
    // A missing world ends the state right away with a toast, before any preference, session or
    // network work.
    if (this.worldItem == null)
    {
      Toast.makeText(this.activity, R.string.map_not_exist_tip, Toast.LENGTH_SHORT).show();
      fail();
      return;
    }
    // Same below-9 rule as saveGameInfo, so event types never overwrite the remembered settings.
    if (this.gameType < 9) {
      saveLastSettings();
    }
    AppPrefs.recordCreateRoom(this.activity);
    GameSession.world = this.worldItem;
    final GameConfigParams params = new GameConfigParams();
    params.name = this.roomName;
    params.newGameMode = this.gameType;
    // types above 7 are sent as mode 7, newGameMode keeps the real type
    params.gameMode = this.gameType > 7 ? 7 : this.gameType;
    params.gameVer = McLauncher.getFullVersionString();
    params.creatorName = UserManager.getInstance().getUser().getNickName();
    params.mapSize = this.worldItem.getSize();
    params.versionCode = McLauncher.getMajorMinorVersion();
    params.creatorIcon = UserManager.getInstance().getUser().getAvatarUrl();
    params.maxPlayers = GameSession.errorCount;
    params.description = "";
    params.password = this.password;
    params.sharePassword = this.password;
    // Sent as not yet available; fillGameParams sets it to 1 only after the server answers.
    params.available = 0;
    params.scope = this.scope;
    // Types 9 to 13 get activityType 1 to 5 only when GameSession.startCount holds the matching
    // value. Type 10 with startCount 2 gives 2, while type 10 with startCount 3 leaves
    // activityType at its default.
    if ((GameSession.startCount == 1) && (this.gameType == 9)) {
      params.activityType = 1;
    }
    if ((GameSession.startCount == 2) && (this.gameType == 10)) {
      params.activityType = 2;
    }
    if ((GameSession.startCount == 3) && (this.gameType == 11)) {
      params.activityType = 3;
    }
    if ((GameSession.startCount == 4) && (this.gameType == 12)) {
      params.activityType = 4;
    }
    if ((GameSession.startCount == 5) && (this.gameType == 13)) {
      params.activityType = 5;
    }
    if (!ConfigHolder.getConfig().isAppVersionOmitted()) {
      params.appVersionCode = ScreenUtils.getVersionCode(this.activity);
    }
    params.authToken = UserManager.getInstance().getAuthToken();
    params.vipIsExpire = UserManager.getInstance().getUser().isVipIsExpire();
    // Non-VIP users always send level 0.
    params.vipLevel = UserManager.getInstance().isVip() ? UserManager.getInstance().getVipLevel() : 0;
    UmengReporter.reportHostCreateGame("0_create");
    Subscription subscription = ServerConnector.createRoom(params, new rx.functions.Action1() {
      // Order matters here. The response fields go into params first, both GameInfo copies are
      // then made from the filled params, and advance() comes last so the next state finds the
      // stored session.
      public void onSuccess(CreateRoomRsp response) {
        UmengReporter.reportHostCreateGame("1_ok");
        LoadingDialog.dismiss();
        fillGameParams(params, response.gameId, response.udpIp, response.udpPort);
        GameConfigPrefs.setAudioArea(response.serverKey);
        saveGameInfo(params, gameType);
        saveCurrentGame(params);
        advance();
      }

      @Override
      public void call(Object o) {
        onSuccess((CreateRoomRsp) o);
      }
    }, new CreateRoomErrorCallback(this, params));
    // Cancelling the loading dialog unsubscribes the pending request; the same subscription is
    // also handed to the State through subscribe().
    LoadingDialog.show(this.activity, R.string.create_game_tip, CreateRoomCancelListener.of(subscription));
    subscribe(subscription);
  }
}
