/*
 * Shows a pageable list of joinable game rooms, narrowed by a map-type filter and a game-version
 * filter, and turns a row click into a login prompt or a join. loadGames sends the request through
 * ServerConnector when CoreStatus.isCoreReady() holds and through GameListApi over HTTP otherwise;
 * both paths end in onLoadedGames or a failure handler, where refreshing decides whether results
 * replace or extend the list. Raw rows are staged in pendingGames, filtered and sorted by
 * filterAndShowGames, and merged into games, the list the adapter draws. Server switching chains
 * gate and login requests held in subscriptions2, which the gate callbacks cancel without touching
 * list requests. onActivityCreated must build filter data, then views, then restore the saved
 * version, because each step reads what the previous one made.
 */
package com.mivelin.multiplayermaster.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import rx.Subscription;

import com.mivelin.multiplayermaster.MainActivity;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.adapter.GameListAdapter;
import com.mivelin.multiplayermaster.adapter.MapTypeAdapter;
import com.mivelin.multiplayermaster.adapter.VersionAdapter;
import com.mivelin.multiplayermaster.bean.EmptyBean;
import com.mivelin.multiplayermaster.bean.McVersion;
import com.mivelin.multiplayermaster.bean.PlayerStats;
import com.mivelin.multiplayermaster.core.McGameAgent;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.callbacks.ServerNameHelper;
import com.mivelin.multiplayermaster.core.callbacks.ShareConfig;
import com.mivelin.multiplayermaster.core.config.CloudConfig;
import com.mivelin.multiplayermaster.core.model.UserSimple;
import com.mivelin.multiplayermaster.core.retrofit.GameListApi;
import com.mivelin.multiplayermaster.core.retrofit.ServerApi;
import com.mivelin.multiplayermaster.core.retrofit.model.LoginOnlineResponse;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.core.analytics.DensityUtil;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.analytics.ScreenUtils;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.analytics.UiUtils;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.mainexport.UmengReporter;
import com.mivelin.multiplayermaster.password.PasswordPrefs;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ChangeServerGateRsp;
import com.mivelin.multiplayermaster.ui.slideMenu.SelectServerAvtivity;
import com.mivelin.multiplayermaster.ui.tinyGame.ThrottledClickListener;
import com.mivelin.multiplayermaster.ui.user.LoginActivity;
import com.mivelin.multiplayermaster.utils.AppPrefs;
import com.mivelin.multiplayermaster.utils.CoreStatus;
import com.mivelin.multiplayermaster.utils.GameDialogs;
import com.mivelin.multiplayermaster.utils.GameListUtils;
import com.mivelin.multiplayermaster.utils.GameModeHelper;
import com.mivelin.multiplayermaster.utils.GameUtils;
import com.mivelin.multiplayermaster.view.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Game list where player can find and join game
 *
 */
public class GameListFragment extends BaseFragment implements XListView.XListViewListener {
    /**
     * Static, so shared by every instance; onResume skips the staleness check while it is false,
     * and switchServer sets it back to false so the resume after a switch skips it too.
     */
    public static boolean resumedOnce = false;

    private LinearLayout spinnerLayout = null;
    XListView gameListView = null;
    GameListAdapter gameAdapter = null;
    /**
     * Rows shown on screen; the adapter is built on this list in initViews and is notified after
     * each change made here.
     */
    List<GameInfo> games = new ArrayList<>();
    /**
     * Staging list for rows from the latest response; filterAndShowGames empties it after each
     * pass, and a refresh clears it before new rows are added.
     */
    private List<GameInfo> pendingGames = new ArrayList<>();
    /**
     * True when the next response should replace the shown rows, false while a load-more page is
     * expected; resetPaging sets it and onLoadMore clears it.
     */
    private boolean refreshing = true;
    private RelativeLayout noRoomTip = null;
    private RelativeLayout noRoomInVersionTip = null;
    private SharedPreferences prefs = null;
    /**
     * Page number sent with the ServerConnector request, 0 after any reset and raised by one per
     * load-more; the HTTP request does not send it.
     */
    int pageIndex = 0;
    /**
     * Version filter sent with each request; empty means all versions and also makes showNoRoomTip
     * pick the general tip over the version-specific one.
     */
    String gameVersion = "";
    /**
     * Map-type filter sent with each request; 0 matches the first filter entry, which
     * initFilterData marks selected.
     */
    int gameMapType = 0;
    private TextView mapFilterText = null;
    private TextView versionFilterText = null;


    private LinearLayout mapFilterLayout = null;
    private LinearLayout versionFilterLayout = null;
    /** Receives the screen position of the first game item */

    public OnGameListScrollListener scrollListener;
    /**
     * Implemented by the host activity, which receives the on-screen x and y of the first row from
     * checkFirstItemPosition.
     */
    public interface OnGameListScrollListener{
        void onScrollPosition(int scrollX, int scrollY);
    }
    private ProgressBar progressBar = null;                 //progress bar
    private Subscription pendingRequest;                             //current game list request
    /**
     * Sent as the request type to ServerConnector.getGameList; onRefresh sets 1 and onLoadMore
     * sets 0, while resets from filters keep whatever value was last set.
     */
    private int requestType = 1;        //1 ：refresh   0 ：load more
    /**
     * Counts position reports; checkFirstItemPosition stops reporting once it reaches five and
     * nothing in this class resets it.
     */
    int scrollRetries = 0;
    long lastSwitchTime = 0;
    /**
     * Set to the current time after a successful stored-user or visitor login and zeroed by
     * switchServer.
     */
    long lastLoginTime = 0;
    /**
     * Holds server-switch requests (gate changes and logins); every gate callback unsubscribes the
     * whole group, and addSubscription2 makes a fresh one when it is null or already unsubscribed.
     */
    protected rx.subscriptions.CompositeSubscription subscriptions2;

    /**
     * Casts the host activity to OnGameListScrollListener; a host that does not implement it makes
     * attach fail at once with a ClassCastException naming the activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try{
            scrollListener = (OnGameListScrollListener) activity;
        }catch(ClassCastException e){
            throw new ClassCastException(activity.toString() + " must implement Listener");
        }
    }

    /**
     * Moves the logged-in user to the selected server
     */
    private void loginStoredUser() {
        // The server tag sent is the part of ShareConfig.getServerNameTag() before the first
        // underscore, so a tag "east_2" sends "east". Success goes to onUserServerGate and failure
        // to onUserServerGateError, both of which cancel subscriptions2 and may start a full
        // login.
        final UserSimple user = UserManager.getInstance().getUser();
        addSubscription2(
                ServerConnector.changeServerGateWithLogin(user.getUserId(),
                        user.getNickName(),
                        user.getAvatarUrl(),
                        user.getSex(),
                        user.getLastLoginDeviceId(),
                        UserManager.getInstance().getPomeloToken(),
                        user.getCreateTime(),
                        ShareConfig.getServerNameTag().split("_")[0],
                        rsp -> onUserServerGate(user, rsp),
                        (error, message) -> onUserServerGateError(error, message))
        );
    }

    /**
     * Moves the stored user to the selected server by user id; without a stored user, logs in as a visitor
     */
    private void reloginWithUserId() {
        // Unlike loginStoredUser this sends only the user id and server name, and its callbacks
        // take the visitor path, which needs a token in the response.
        UserSimple user = UserManager.getInstance().getUser();
        if (user == null) {
            loginAsVisitor();
            return;
        }
        addSubscription2(
                ServerConnector.changeServerGate(user.getUserId(),
                        ShareConfig.getServerNameTag().split("_")[0],
                        rsp -> onVisitorServerGate(rsp),
                        (error, message) -> onVisitorServerGateError(error, message))
        );
    }

    /**
     * Returns the third underscore-separated field of the server tag, so "host_8080_7" gives "7".
     * An empty tag, or one with fewer than three fields (the index error is caught), gives "". The
     * gate callbacks append this value when they rewrite the tag as host_port_id, keeping the id
     * across switches.
     */
    final String getSavedServerId() {
        String ret = "";
        try {
            if(!org.apache.commons.lang3.StringUtils.isEmpty(ShareConfig.getServerTag())) {
                ret = ShareConfig.getServerTag().split("_")[2];
            }
        } catch (Exception e) {
            // ignore
        }
        return ret;
    }

    /**
     * Opens the login screen when needed, otherwise enters the clicked game
     */
    private void onGameItemClick(int position) {
        // The caller has already removed the header offset, so position equals games.size() only
        // for the row just past the last game, which is ignored; a detached fragment is ignored
        // too.
        if (position == games.size() || getActivity() == null) {
            return;
        }
        // When the core is not ready for this activity the user is sent to LoginActivity and no
        // game is joined.
        if (!CoreStatus.isCoreReadyFor(getActivity())) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }

        GameInfo gameInfo = games.get(position);

        if (gameInfo != null) {
            enterGame(getActivity(), gameInfo);
        }
    }

    /**
     * Sends an "auth" exception report when the cloud config enables it. The text is built from
     * the user held by UserManager, fields joined with "+++", and the error type goes out as
     * "errorType:" plus the given string. Any exception while building or sending, such as no
     * stored user, is logged and swallowed, and the report's result is only logged.
     */
    final void reportAuthError(long extraUserId, String extraNickname, String extraAvatarUrl, int extraSex, int extraLastLoginDeviceId, long extraCreateTime, String errorType) {
        if (!CloudConfig.getInstance().isExceptionReportEnabled()) {
            return;
        }

        try {
            String param = "userId:" + UserManager.getInstance().getUser().getUserId() + "+++nickName:"
                    + UserManager.getInstance().getUser().getNickName() + "+++sex:"
                    + UserManager.getInstance().getUser().getSex() + "+++lastLoginDeviceId:"
                    + UserManager.getInstance().getUser().getLastLoginDeviceId() + "+++createTime:"
                    + UserManager.getInstance().getUser().getCreateTime();
            com.orhanobut.logger.Logger.d("jdoe param : " + param);
            com.orhanobut.logger.Logger.d("jdoe param errorType: connect to server error");

            long userId= UserManager.getInstance().getUser().getUserId();
            ServerConnector.reportException(
                    "auth",
                    userId,
                    ServerNameHelper.getServerName(),
                    param,
                    ("errorType:" + errorType)
                    ).subscribe(resp -> com.orhanobut.logger.Logger.d("jdoe baseOReportServerResp : " + resp.code),
                        error -> {
                            com.orhanobut.logger.Logger.d("jdoe baseOReportServerResp error");
                            error.printStackTrace();
                        });

        } catch (Exception e) {
            com.orhanobut.logger.Logger.d("jdoe e : " + e);
        }
    }

    /**
     * Reports a lobby-entry event when the room already has five or more players, then joins; for
     * a room with four players only the join happens.
     */
    private void enterGame(Context context, GameInfo gameInfo) {
        if(gameInfo.curPlayers >= 5){
            UmengReporter.reportDefaultEvent("0_lobby_entry");
        }

        joinGame(gameInfo);
    }

    /**
     * Select game version：
     * 1.Return to the first page of the list
     * 2.Refresh game list
     */
    private void selectVersion(McVersion version, int versionPosition) {/* when click specify version, will call this method*/
        // The version string is taken first, then cleared for position 0, all before resetPaging,
        // so the reload it starts already carries the new filter; the saved display name is what
        // restoreSelectedVersion matches on the next start.
        AppPrefs.setGameVersionName(version.getDisplayName());
        gameVersion = version.getVersion();
        version.setSelected(true);
        selectedVersion = version;
        // selector內容
        versionFilterText.setText(version.getDisplayName());
        // Position 0 is the all-versions entry, so the request goes out with an empty version.
        if (versionPosition == 0) {
            gameVersion = "";
        }
        resetPaging();
        // Only the clicked entry stays selected; the adapter redraw and popup dismissal come after
        // the reload has been started.
        for (int i = 0; i < versionItems.size(); ++i) {
            if (i != versionPosition) {
                versionItems.get(i).setSelected(false);
            }
        }
        if (versionAdapter != null) {
            versionAdapter.notifyDataSetChanged();
        }
        // selector popupwindow
        if (versionPopup != null && versionPopup.isShowing()) {
            versionPopup.dismiss();
        }
    }

    /**
     * Join the public room, start mc according to the password
     */
    private void joinGame(GameInfo gameInfo) {
        // Both branches open the same join dialog. With a password the fragment must still be
        // attached; without one the saved password is first set to an empty string.
        if (!org.apache.commons.lang3.StringUtils.isEmpty(gameInfo.password)) {	//if a password
            if (getActivity() == null) {
                return;
            }
            GameDialogs.joinGame((MainActivity) getActivity(), gameInfo);
        } else {	//if no password
            PasswordPrefs.savePassword(getActivity(), "");

            //直接跳進去; 直接加入
            GameDialogs.joinGame((MainActivity) getActivity(), gameInfo);
        }
    }

    /**
     * Both list spinners are stopped first. On a refresh both lists are emptied before anything is
     * added, so a refresh that returns nothing leaves an empty list. A non-empty response goes
     * through filterAndShowGames; an empty, non-null one shows the no-room tip on refresh or ends
     * paging on load-more. The last check reads the filtered, shown list: a refresh whose three
     * rooms are all removed by the filters still shows the tip. The parameter shadows the field,
     * so this.games is the shown list.
     */
    void onLoadedGames(List<GameInfo> games) {
        gameListView.stopRefresh();
        gameListView.stopLoadMore();
        progressBar.setVisibility(View.GONE);

        if (refreshing) {
            pendingGames.clear();
            this.games.clear();
            gameAdapter.notifyDataSetChanged();
        }

        if (games != null && games.size() > 0) {//Game room is not empty
            pendingGames.addAll(games);
            hideNoRoomTip();
            gameListView.setPullLoadEnable(true);
            filterAndShowGames();
        }

        if (games != null && games.size() == 0) {
            if (refreshing) {//Refresh
                showNoRoomTip();
            } else {//Pull up the list of game rooms
                onNoMoreRooms();
            }
        }

        if (this.games == null || this.games.size() == 0) {
            showNoRoomTip();
        } else {
            hideNoRoomTip();
        }
    }

    /**
     * A response is usable when the host and gate IP are non-empty and both ports are above zero;
     * the token must also be non-empty unless nonguest is true, so stored-user switches accept a
     * response without a token while visitor switches do not.
     */
    private boolean isServerRspValid(boolean nonguest, ChangeServerGateRsp rsp) {
        return (nonguest || !org.apache.commons.lang3.StringUtils.isEmpty(rsp.token)) &&
                !org.apache.commons.lang3.StringUtils.isEmpty(rsp.host) &&
                rsp.port > 0 && !org.apache.commons.lang3.StringUtils.isEmpty(rsp.gateIp) && rsp.gatePort > 0;
    }
    /**
     * Does nothing once the fragment is detached.
     */
    private void showToast(int resid) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), resid, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Marks only the first row with this id and redraws; an unknown id changes nothing.
     */
    final void markGameInactive(int gameId) {
        for (GameInfo gameInfo : games) {
            if (gameInfo.gameId == gameId) {
                gameInfo.active = false;
                gameAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Waits 100 ms after posting before reading positions; onResume calls this on every pre-draw
     * pass.
     */
    final void postScrollCheck() {
        gameListView.postDelayed(this::checkFirstItemPosition, 100);
    }

    /** Reports the screen position of the first game item, at most five times */
    void checkFirstItemPosition() {
        // Row 0 is built anew from the list's adapter with no parent, and its screen position is
        // read; only a positive y is reported. Any exception from building or measuring is printed
        // and ignored.
        try {
            if (games.size() > 0) {
                int[] location = new int[2];
                gameListView.getAdapter().getView(0, null, null).getLocationOnScreen(location);
                if (location[1] > 0 && scrollRetries < 5) {
                    scrollRetries++;
                    scrollListener.onScrollPosition(location[0], location[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A 200 code pauses the connector, stores the user, both tokens, the gate address from the
     * first game server when that list is non-empty, and the activation flag (1 means activated),
     * then reconnects after all values are stored. Any other code goes to reportAuthError with the
     * code as its error type, e.g. "403".
     */
    void onLoginOnlineResult(UserSimple user, LoginOnlineResponse response) {
        EventReporter2.reportLoginResult("Swichserver", response.getCode());
        if (response.getCode() == 200) {
            ServerConnector.getInstance().pause();
            UserManager.getInstance().setUser(user);
            UserManager.getInstance().setPomeloToken(response.getToken());
            UserManager.getInstance().setImToken(response.getImtoken());
            List<LoginOnlineResponse.GameServersEntity> gameServers = response.getGameServers();
            if (!gameServers.isEmpty()) {
                LoginOnlineResponse.GameServersEntity entity = gameServers.get(0);
                UserManager.getInstance().setGateAddress(entity.getIp(), entity.getPort());
            }
            UserManager.getInstance().setActivated(response.getActivate() == 1);
            ServerConnector.getInstance().reconnect();
            EventReporter2.reportLogin2();
            lastLoginTime = System.currentTimeMillis();
        } else {
            reportAuthError(user.getUserId(), user.getNickName(), user.getAvatarUrl(), user.getSex(),
                    user.getLastLoginDeviceId(), user.getCreateTime(), "" + response.getCode());
        }
    }

    /**
     * The login result is reported with -1 for a request that failed without a response.
     */
    void onLoginOnlineError(UserSimple user, Throwable e) {
        EventReporter2.reportLoginResult("Swichserver", -1);
        EventReporter2.reportError(e);
        reportAuthError(user.getUserId(), user.getNickName(), user.getAvatarUrl(), user.getSex(),
                user.getLastLoginDeviceId(), user.getCreateTime(), "login_error");
    }

    /**
     * Success needs code 200, a response valid without a token, and a stored user with a non-zero
     * id; then gate and host are stored and the tag is rewritten, so host "h", port 3000 and saved
     * id "7" give "h_3000_7". Any other outcome falls back to reloginWithServerSwitch.
     */
    void onUserServerGate(UserSimple user, ChangeServerGateRsp rsp) {
        // Every gate callback first cancels the whole subscriptions2 group, so a relogin request
        // it starts below is kept.
        SubscriptionUtils.unsubscribeQuietly(subscriptions2);
        if (rsp != null && rsp.code == 200 && isServerRspValid(true, rsp) && user != null && user.getUserId() != 0L) {
            UserManager.getInstance().setGateAddress(rsp.gateIp, rsp.gatePort);
            ServerConnector.getInstance().setHostPort(rsp.host, rsp.port);
            ShareConfig.setServerTag(rsp.host + "_" + rsp.port + "_" + getSavedServerId());
        } else {
            com.orhanobut.logger.Logger.i("mkt---swichServer--rspNull");
            reloginWithServerSwitch();
        }
    }

    /**
     * A gate error is logged and takes the same fallback as an invalid response.
     */
    private void onUserServerGateError(String error, String message) {
        com.orhanobut.logger.Logger.i("mkt---" + error + "&&&&" + message);
        SubscriptionUtils.unsubscribeQuietly(subscriptions2);
        reloginWithServerSwitch();
    }

    /**
     * Visitor variant: the response must carry a token, which becomes the new session token, and
     * its uid replaces the stored user's id and becomes the visitor id and game session id. An
     * invalid response or a missing user falls back to a fresh visitor login.
     */
    void onVisitorServerGate(ChangeServerGateRsp rsp) {
        SubscriptionUtils.unsubscribeQuietly(subscriptions2);
        UserSimple user = UserManager.getInstance().getUser();
        if (rsp != null && rsp.code == 200 && isServerRspValid(false, rsp) && user != null && user.getUserId() != 0L) {
            UserManager.getInstance().setPomeloToken(rsp.token);
            UserManager.getInstance().setVisitorUserId(rsp.uid);
            user.setUserId(rsp.uid);
            UserManager.getInstance().setUser(user);
            UserManager.getInstance().setGateAddress(rsp.gateIp, rsp.gatePort);
            McGameAgent.getInstance().setSessionId(rsp.uid);
            ServerConnector.getInstance().setHostPort(rsp.host, rsp.port);
            ShareConfig.setServerTag(rsp.host + "_" + rsp.port + "_" + getSavedServerId());
        } else {
            loginAsVisitor();
        }
    }

    /**
     * Any gate error falls back to a fresh visitor login.
     */
    private void onVisitorServerGateError(String error, String message) {
        SubscriptionUtils.unsubscribeQuietly(subscriptions2);
        loginAsVisitor();
    }

    /**
     * HTTP failures are reported under their own event name and then get the same screen handling
     * as other failures.
     */
    void onHttpLoadFailed(Throwable e) {
        EventReporter2.onEvent("get_game_list_failure_http");
        UmengReporter.reportError(e);
        onLoadFailed();
    }

    /**
     * The screen is updated before the optional report. A report is sent only when logged in and
     * connected, the network is up and the cloud config allows it. Its text lists the filters and
     * page, e.g. "gameMapType:0+++gameVersion:+++pageIndex:2+++versionCode:N+++size:20", where 20
     * is the page size requestGameListPomelo asks for.
     */
    void onGameListError(int versionCode, String errorType, String message) {
        onLoadFailed();
        com.orhanobut.logger.Logger.d("jdoe report : " + CloudConfig.getInstance().isExceptionReportEnabled());
        if (UserManager.getInstance().isLoggedInAndConnected()
                && UiUtils.isNetworkAvailable(AppContext.getApplication())
                && CloudConfig.getInstance().isExceptionReportEnabled()) {
            try {
                String param = "gameMapType:" + gameMapType + "+++gameVersion:" + gameVersion + "+++pageIndex:" + pageIndex
                        + "+++versionCode:" + versionCode + "+++size:20";
                com.orhanobut.logger.Logger.d("jdoe param : " + param);
                com.orhanobut.logger.Logger.d("jdoe param errorType: " + errorType);
                ServerConnector.reportException("gameList",
                        UserManager.getInstance().getUser().getUserId(), ServerNameHelper.getServerName(), param,
                        "errorType:" + errorType)
                        .subscribe(resp -> com.orhanobut.logger.Logger.d("jdoe baseOReportServerResp : " + resp.code),
                            error -> {
                                com.orhanobut.logger.Logger.d("jdoe baseOReportServerResp error");
                                error.printStackTrace();
                            });
            } catch (Exception e) {
                com.orhanobut.logger.Logger.d("jdoe e : " + e);
            }
        }
    }

    /**
     * Pushed ping update; gameId is unboxed, so it must not be null. Only the first row with that
     * id is changed, and an id not in the list is ignored.
     */
    private void updatePing(Integer gameId, Integer ping) {
        for (GameInfo gameInfo : games) {
            if (gameInfo.gameId == gameId.intValue()) {
                gameInfo.ping = ping;
                gameAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Same lookup as updatePing, setting the player count that enterGame compares with five.
     */
    private void updatePlayerCount(Integer gameId, Integer players) {
        for (GameInfo gameInfo : games) {
            if (gameInfo.gameId == gameId.intValue()) {
                gameInfo.curPlayers = players;
                gameAdapter.notifyDataSetChanged();
                break;
            }
        }
    }


//選擇遊戲版本-------------
    private List<PlayerStats> mapTypes = null;
    /**
     * Index 0 is the all-versions entry; index 1 is the installed-version entry only while the
     * game is installed, which updateMyVersionItem and the EmptyBean handler rely on.
     */
    private List<McVersion> versionItems = null;
    private MapTypeAdapter mapAdapter = null;
    private VersionAdapter versionAdapter = null;


    private ImageView modeIcon;
    private ImageView versionIcon;
    private ImageView addButton;

    private PopupWindow mapPopup = null;
    /**
     * These ids match PopupDismissListener's targets: 1 resets the map arrow, 2 the version arrow.
     */
    private int mapPopupId = 1;
    private int versionPopupId = 2;
    /**
     * Only changed through setMapPopupShowing; while true a tap on the map filter does not open
     * the popup.
     */
    private boolean mapPopupShowing;

    PopupWindow versionPopup = null;

    //time out:
    private Date nowTime = null;
    /**
     * Null until the first refreshIfStale, which then always reloads; afterwards updated only by
     * reloads that refreshIfStale starts.
     */
    private Date lastRefreshTime = null;




    /**
     * Looks first for the entry whose display name selectVersion saved, then for the
     * installed-version entry; the first hit is selected and the list reloaded. The installed
     * entry's name includes the formatted installed version, so when that changes the saved name
     * can stop matching and the second loop picks the entry instead. With no hit the "all"
     * selection from initFilterData stays. Without the game installed a reload starts first.
     */
    private void restoreSelectedVersion() {
        //query in the versionItems
        String vName = AppPrefs.getGameVersionName();

        if(!McLauncher.isMcInstalled(getActivity())){
            EventReporter2.reportNoInstallGame("no_install_game");
            resetPaging();
        }

        for (int i = 0; i < versionItems.size(); i++) {
            McVersion version = versionItems.get(i);
            if (version.getDisplayName().equals(vName)) {
                selectVersion(version, i);
                return;
            }
        }

        for (int i = 0; i < versionItems.size(); ++i) {
            McVersion version = versionItems.get(i);
            if (version.isMyVersion()) {
                selectVersion(version, i);
                return;
            }
        }
    }
    /**
     * Builds the map-type entries in the order of mode with the first one selected, then the
     * version entries from two parallel string arrays. Index 1 of those arrays becomes the
     * installed-version entry, named from the installed full version, and is skipped when the game
     * is not installed, so later entries shift down by one. Entry 0 gets an empty version and is
     * selected, matching the default gameVersion.
     */
    private void initFilterData() {
        createFilterLists();

        int[] MAP_TYPE_ICON_NORMAL = new int[]{
                R.drawable.mm_main_pop_all,
                R.drawable.mm_main_pop_puzzle_normal,         //解謎
                R.drawable.mm_main_pop_survival,              //生存
                R.drawable.mm_main_pop_level_normal,          //關卡
                R.drawable.mm_main_pop_architec_normal,       //建築
                R.drawable.mm_main_pop_pvp_normal,            //PVP
                R.drawable.mm_main_pop_parkour_normal,        //跑酷
                R.drawable.mm_main_pop_other_normal,          //其他
                R.drawable.mm_main_pop_redblue_normal,        //新版搶旗
                R.drawable.mm_main_pop_warvocation_press      //戰爭
        };

        int[] MAP_TYPE_ICON_PRESS = new int[]{
                R.drawable.mm_main_pop_all_press,
                R.drawable.mm_main_pop_puzzle_press,
                R.drawable.mm_main_pop_survival_press,
                R.drawable.mm_main_pop_level_press,
                R.drawable.mm_main_pop_architec_press,
                R.drawable.mm_main_pop_pvp_press,
                R.drawable.mm_main_pop_parkour_press,
                R.drawable.mm_main_pop_other_press,
                R.drawable.mm_main_pop_redblue_press,
                R.drawable.mm_main_pop_warvocation_press
        };


        // Thirteen map-type ids in display order; each id's icon, pressed icon and name come from
        // GameModeHelper, and id 0 comes first.
        int[] mode = new int[]{0, 13, 12, 11, 10, 9, 8, 1,2,4,5,6,7};   //初次顯示在list中的順序


        for (int i = 0; i < mode.length; i++) {
            PlayerStats playerStats = new PlayerStats();
            int id = mode[i];
            playerStats.setIconRes(GameModeHelper.getFilterIcon(id));
            playerStats.setName(GameModeHelper.getFilterName(id));
            playerStats.setMapType(mode[i]);
            playerStats.setPressedIconRes(GameModeHelper.getFilterPressIcon(id));

            if (i == 0) {
                playerStats.setSelected(true);
            }
            mapTypes.add(playerStats);
        }



        // getActivity() must be non-null here; onActivityCreated is the only caller shown.
        String[] versionArr = getActivity().getResources().getStringArray(R.array.version_filter_name);
        String[] versionValArr = getActivity().getResources().getStringArray(R.array.version_name);
        // versionValArr is read at the same index as versionArr, so it must have at least as many
        // entries.
        for (int i = 0; i < versionArr.length; i++) {
            McVersion version = new McVersion();
            //在這裡加入我的版本功能
            if(i == 1){
                if(McLauncher.isMcInstalled(getActivity())){
                    String fullVersionString = McLauncher.getFullVersionString();
                    version.setDisplayName(versionArr[i] + ScreenUtils.formatVersion(fullVersionString));
                    version.setVersion(McLauncher.getFullVersionString());

                    version.setMyVersion(true);
                    versionItems.add(version);
                }

            }else{
                version.setDisplayName(versionArr[i]);
                version.setVersion(versionValArr[i]);
                version.setMyVersion(false);
                versionItems.add(version);
            }

            // For i == 0 the entry was always added above, so versionItems.get(0) is this entry.
            if (i == 0) {//for all
                version.setVersion("");
                version.setSelected(true);
                selectedVersion = versionItems.get(0);
            }
        }
    }
//--------------------------

    private void createFilterLists(){
        mapTypes = new ArrayList<PlayerStats>();
        versionItems = new ArrayList<McVersion>();
    }
    /**
     * Builds the popup on the first call and only reshows it later, so adapter and listeners are
     * set once. On API 24 and up the y offset is the visible frame's top plus 56dp plus the
     * spinner height: a 72px top, 56dp at density 3 (168px) and a 120px spinner give 360px.
     */
    private void showVersionPopup() {

        if (versionPopup == null && getActivity() != null) {
            View contentView = getActivity().getLayoutInflater().inflate(R.layout.popwnd_game_version, null);
            ListView versionListView = (ListView) contentView.findViewById(R.id.list_view);
            RelativeLayout popLayout = (RelativeLayout) contentView.findViewById(R.id.layout);
            versionAdapter = new VersionAdapter(getActivity(), versionItems);
            versionListView.setAdapter(versionAdapter);
            versionPopup = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            //setting animation style
            versionPopup.setAnimationStyle(R.style.main_popupwindows_ver_anim);
            //setting focusing
            versionPopup.setFocusable(true);
            // Focusable and outside-touchable let a tap outside close the popup; dismissal runs
            // PopupDismissListener, which restores the arrow.
            versionPopup.setOutsideTouchable(true);
            versionPopup.setBackgroundDrawable(new BitmapDrawable()); // need set it, to make dismiss work by clicking outside
            // API 24+: place the popup below the status bar, the 56dp toolbar and the spinner
            if (Build.VERSION.SDK_INT >= 24) {
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(windowFrame);
                versionPopup.showAtLocation(spinnerLayout, Gravity.NO_GRAVITY, 0,
                        windowFrame.top + DensityUtil.dpToPx(getActivity(),56) + spinnerLayout.getHeight());
            } else {
                versionPopup.showAsDropDown(spinnerLayout, 0, 0);
            }
            versionPopup.setOnDismissListener(new PopupDismissListener(versionPopupId));

            versionIcon.setBackgroundResource(R.drawable.mm_main_arrow_on);

            // A touch on the popup's root layout closes it; returning false leaves the event
            // unconsumed.
            popLayout.setOnTouchListener((View v, MotionEvent event)->{
                versionPopup.dismiss();
                return false;
            });

            //item click event
            versionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping the version already selected does nothing, so it never starts a
                    // reload.
                    McVersion item = versionItems.get(position);
                    if (item != null && !item.isSelected()) {
                        UmengReporter.reportSelectDiffVersion(String.format("%d_%s", position, item.getVersion()));
                        EventReporter2.reportHomeGameVersionClick(item.getDisplayName());
                        selectVersion(item, position);
                    }
                }
            });
        } else {
            // On API 24 and up the frame is measured again before each show, so the offset follows
            // the current status bar.
            if (Build.VERSION.SDK_INT >= 24) {
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(windowFrame);
            } else {
                versionPopup.showAsDropDown(spinnerLayout, 0, 0);
            }
            versionPopup.showAtLocation(spinnerLayout, Gravity.NO_GRAVITY, 0,
                    windowFrame.top + DensityUtil.dpToPx(getActivity(),56) + spinnerLayout.getHeight());
            versionIcon.setBackgroundResource(R.drawable.mm_main_arrow_on);
        }
    }

    /**
     * Must run after onCreateView, since every lookup goes through getView(). Load-more starts off
     * and is turned on by the first non-empty result.
     */
    private void initViews() {
        spinnerLayout = (LinearLayout) getView().findViewById(R.id.spinner_layout);
        progressBar = (ProgressBar) getView().findViewById(R.id.progress_bar);
        noRoomTip = (RelativeLayout) getView().findViewById(R.id.no_room_tip);
        noRoomInVersionTip = (RelativeLayout) getView().findViewById(R.id.no_room_in_gamever_tip);

        gameListView = (XListView) getView().findViewById(R.id.game_listview);
        gameListView.setPullLoadEnable(false);
        gameListView.setXListViewListener(this);

        gameAdapter = new GameListAdapter(getActivity(), games);
        gameListView.setAdapter(gameAdapter);

        //spinner
        mapFilterText = (TextView)getView().findViewById(R.id.game_map_filter_text);
        versionFilterText = (TextView) getView().findViewById(R.id.version_filter_text);


        versionFilterLayout = (LinearLayout) getView().findViewById(R.id.version_filter);
        mapFilterLayout = (LinearLayout) getView().findViewById(R.id.game_map_filter);

        versionFilterLayout.setOnClickListener(new FilterClickListener());
        mapFilterLayout.setOnClickListener(new FilterClickListener());

        gameListView.setOnItemClickListener(new GameItemClickListener());

        modeIcon = (ImageView) getView().findViewById(R.id.mm_main_pop_modeIv);
        versionIcon = (ImageView) getView().findViewById(R.id.mm_main_pop_versionIv);
        addButton = (ImageView) getView().findViewById(R.id.mm_game_list_add);
        // The create screen opens only when GameUtils.checkGameVersion with 0 passes.
        addButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                if (GameUtils.checkGameVersion(getActivity(), 0))
                {
                    EventReporter2.reportCreateButtonClick("create_button_click");
                    Intent intent = new Intent(getActivity(), CreateGameActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Reloads from filter changes, pull-to-refresh and the staleness check start here; it always
     * asks for page 0 and marks the result as replacing the list.
     */
    private void resetPaging() {
        refreshing = true;
        pageIndex = 0;
        loadGames();
    }


    /**
     * The HTTP request carries only the map type, version and app version code, with no page or
     * size; its result is handled on the main thread like the socket path.
     */
    private void requestGameListHttp() {
        if (getActivity() == null) {
            return;
        }

        int versionCode = ScreenUtils.getVersionCode(getActivity());
        addSubscription(
                GameListApi.getGameList(gameMapType,gameVersion,versionCode)
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(rsp -> onLoadedGames(rsp.games),
                                error -> onHttpLoadFailed(error)));

    }

    /**
     * Needs a fragment still attached and a connector that is playing; otherwise the disconnect is
     * reported and the failure handling runs. A page-0 request first cancels the previous pending
     * request, so an older refresh or page cannot deliver after a new refresh; load-more pages
     * leave it running. Pages hold 20 rows.
     */
    private void requestGameListPomelo() {
        UmengReporter.reportGetGameList("0_all");
        if (getActivity() != null && ServerConnector.getInstance().isPlaying()) {
            int versionCode = ScreenUtils.getVersionCode(getActivity());
            if (pageIndex == 0) {
                SubscriptionUtils.unsubscribeQuietly(pendingRequest);
            }
            pendingRequest = ServerConnector.getGameList(gameMapType,gameVersion,
                    pageIndex, 20, versionCode,requestType,
                    rsp -> onLoadedGames(rsp.games),
                    (errorType, message) -> onGameListError(versionCode, errorType, message));

            addSubscription(pendingRequest);
        } else {
            UmengReporter.reportGetGameList("0_1_disconnect");
            onLoadFailed();
        }
    }

    private McVersion selectedVersion = null;

    /**
     * True when any version entry is flagged as the installed version; false when the list is null
     * or has none.
     */
    private boolean hasMyVersion(){
        boolean isHaveData = false;
        if(versionItems != null){
            for (int i = 0; i < versionItems.size(); ++i) {
                McVersion version = versionItems.get(i);
                if (version.isMyVersion()) {
                    isHaveData = true;
                    break;
                }
            }
        }
        return isHaveData;
    }



    /**
     * Keeps the installed-version entry at index 1 in step with the device. If the game was
     * removed, the entry is dropped, and when it was selected the filter falls back to "all"
     * without a reload here. If the game is installed but has no entry, one is inserted at 1. If
     * the entry's version differs from the installed one, its name and version are rebuilt and it
     * is selected again, which reloads the list.
     */
    private void updateMyVersionItem() {
        if(!McLauncher.isMcInstalled(getActivity())){
            if(hasMyVersion()){
                if(selectedVersion.isMyVersion() && selectedVersion.isSelected()){
                    versionItems.get(0).setSelected(true);
                    selectedVersion = versionItems.get(0);
                    versionFilterText.setText(selectedVersion.getDisplayName());
                    gameVersion = "";
                }
                // Assumes the entry sits at index 1, where initFilterData and the insert below put
                // it.
                versionItems.remove(1);

                if (versionAdapter != null) {
                    versionAdapter.notifyDataSetChanged();
                }
            }

        }else{
            //有下載版本, 未加入myVersion
            if(!hasMyVersion()){
                String fullVersionString = McLauncher.getFullVersionString();
                McVersion version = new McVersion();
                version.setDisplayName(getString(R.string.my_game_ver_text) +
                        ScreenUtils.formatVersion(fullVersionString));
                version.setVersion(McLauncher.getFullVersionString());
                version.setMyVersion(true);
                versionItems.add(1,version);
                if (versionAdapter != null) {
                    versionAdapter.notifyDataSetChanged();
                }
            }else{
                //live-update installed mc version (MY GAME VERSION) content
                McVersion version = findSelectedVersion();
                // Only a changed installed version rebuilds the entry; the same version leaves
                // everything as is.
                if(version != null && !version.getVersion().equals(McLauncher.getFullVersionString()))
                {
                    String fullVersionString = McLauncher.getFullVersionString();
                    version.setDisplayName(getString(R.string.my_game_ver_text) +
                            ScreenUtils.formatVersion(fullVersionString));
                    version.setVersion(McLauncher.getFullVersionString());

                    //select refresh
                    if(selectedVersion.isSelected()){
                        gameVersion = selectedVersion.getVersion();
                        versionFilterText.setText(selectedVersion.getDisplayName());
                    }

                    selectVersion(version,1);
                }

            }
        }
    }

    /**
     * Returns the first entry flagged as the installed version, or null, whatever its selection
     * state.
     */
    private McVersion findSelectedVersion() {
        McVersion versionResult = null;
        for (int i = 0; i < versionItems.size(); ++i) {
            McVersion version = versionItems.get(i);
            if (version.isMyVersion()) {
                versionResult = version;
                break;
            }
        }
        return versionResult;
    }

    /**
     * Common answers for rendering game list if there's an error on network, server etc.
     */
    final void onLoadFailed() {
        // Stops both spinners and the progress bar. Load-more stays enabled only when rows are
        // shown. Logged in with network, a toast and reconnect happen only when the connector is
        // resumed but not playing; logged out or offline, a general failure toast is shown.
        gameListView.stopRefresh();
        gameListView.stopLoadMore();
        progressBar.setVisibility(View.GONE);

        if (games != null && games.size() == 0) {
            gameListView.setPullLoadEnable(false);
        } else {
            gameListView.setPullLoadEnable(true);
        }

        if (UserManager.getInstance().isLoggedInAndConnected() && UiUtils.isNetworkAvailable(AppContext.getApplication())) {
            if (!ServerConnector.getInstance().isPlaying() && ServerConnector.getInstance().isResumed()) {
                showToast(R.string.get_data_fail_net_error);
                ServerConnector.getInstance().connectIfNeeded();
            }
        } else {
            showToast(R.string.get_data_fail);
        }
    }

    private void hideNoRoomTip() {
        noRoomTip.setVisibility(View.GONE);
        noRoomInVersionTip.setVisibility(View.GONE);
    }

    private void showNoRoomTip() {
        // Which tip shows depends on the version filter: no filter gives the general tip, any
        // version the version-specific one. Load-more is disabled either way.
        if (gameVersion.equals("")) {
            noRoomTip.setVisibility(View.VISIBLE);
            noRoomInVersionTip.setVisibility(View.GONE);
        } else {
            noRoomTip.setVisibility(View.GONE);
            noRoomInVersionTip.setVisibility(View.VISIBLE);
        }

        gameListView.setPullLoadEnable(false);
    }

    private void onNoMoreRooms() {
        // Ends paging with a toast and hides both tips, since earlier pages are still shown.
        gameListView.setPullLoadEnable(false);
        showToast(R.string.no_more_room);
        hideNoRoomTip();
    }

    /**Method : filter and display data*/
    private void filterAndShowGames() {
        // The GameListUtils cleanups run before the installed-version check, which compares
        // gameVer with the installed full version string exactly. excludeGames then drops rows
        // already shown, so a load-more page repeating a room adds it once. New rows are sorted by
        // ping, then ups, and passed through orderGamesForDisplay before being appended.
        // selectedVersion must be set, which initFilterData does.
        GameListUtils.stripVersionPrefix(pendingGames, "v");
        GameListUtils.removeUnreliable(pendingGames);
        if(selectedVersion.isMyVersion()){
            if(McLauncher.isMcInstalled(getActivity())) { //在清單排除不同版號room
                // Walks backwards so removing index i does not shift rows not yet checked.
                for (int i = pendingGames.size() - 1; i >= 0; --i) {
                    if(!pendingGames.get(i).gameVer.equals(McLauncher.getFullVersionString())){
                        pendingGames.remove(i);
                    }
                }
            }

        }
        GameListUtils.removePasswordProtected(pendingGames);
        GameListUtils.removeDuplicateIds(pendingGames);
        if (pendingGames.size() != 0) {
            List<GameInfo> diffGames = GameListUtils.excludeGames(pendingGames, games);

            pendingGames.clear();
            if (diffGames.size() != 0) {
                GameListUtils.sortByPing(diffGames);
                GameListUtils.sortByUps(diffGames);

                if (refreshing) {
                    games.clear();
                }
                games.addAll(GameListUtils.orderGamesForDisplay(diffGames));
                diffGames.clear();
                gameAdapter.notifyDataSetChanged();
            }
        }
    }

    //---
    private void registerCallbacks() {
        // Pushed list updates go through onLoadedGames like requested ones, using the refreshing
        // flag left by the last request; ping and player-count pushes update single rows.
        addSubscription(ServerConnector.subscribeGameList(rsp -> onLoadedGames(rsp.games)));
        addSubscription(ServerConnector.subscribePingUpdated((gameId, ping) -> updatePing(gameId, ping)));
        addSubscription(ServerConnector.subscribePlayerNumUpdated((gameId, players) -> updatePlayerCount(gameId, players)));
    }

    //刷新
    @Override
    public void onRefresh() {
        // Pull-to-refresh: marks the request type as refresh, then reloads page 0.
        requestType = 1;
        resetPaging();
    }

    //加載更新
    @Override
    public void onLoadMore() {
        // Load-more: keeps the shown rows and asks for the next page, e.g. page 1 after the first
        // page 0.
        refreshing = false;
        ++pageIndex;
        requestType = 0;
        loadGames();
    }

    private void loadGames() {
        // The ServerConnector path sends paging values; the HTTP path is used while the core is
        // not ready.
        if (CoreStatus.isCoreReady()) {
            com.orhanobut.logger.Logger.d("----Pomelo");
            requestGameListPomelo();
        } else {
            com.orhanobut.logger.Logger.d("----Http");
            requestGameListHttp();
        }
    }

    final void loginAsVisitor() {
        // Logs out and pauses the connector before the visitor login. On success the login time is
        // stored, the result reported, and a ServerChangeEvent(true) posted; a failure does
        // nothing here.
        UserManager.getInstance().logout();
        ServerConnector.getInstance().pause();
        addSubscription2(
                ServerConnector.getInstance().loginVisitor(new ServerConnector.StateListener() {
                    @Override
                    public void onSuccess() {
                        lastLoginTime = System.currentTimeMillis();
                        EventReporter2.reportLoginResult("Swichserver_Visitor", 200);

                        EventBusUtils.postEvent(new SelectServerAvtivity.ServerChangeEvent(true));
                    }

                    @Override
                    public void onFailure() {
                    }
                }));
    }

    final void reloginWithServerSwitch() {
        // Full login for the stored user; without a stored user or with id 0 nothing is sent. The
        // request is kept in subscriptions2 and its results come back on the main thread.
        UserSimple user = null;
        user = UserManager.getInstance().getUser();

        if (user == null || user.getUserId() == 0)
            return;

        final UserSimple loginUser = user;
        addSubscription2(
                ServerApi.loginOnlineAll(user.getUserId(),
                        user.getNickName(),
                        user.getAvatarUrl(),
                        user.getSex(),
                        user.getLastLoginDeviceId(),
                        user.getCreateTime())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(response -> onLoginOnlineResult(loginUser, response),
                                error -> onLoginOnlineError(loginUser, error))
        );
    }




    /**
     * Created in onCreate and reused by both popups to receive the visible display frame.
     */
    private Rect windowFrame;

    /** mappopup*/
    public void showMapPopup(){
        // Same build-once-then-reshow pattern and offset as the version popup. A tap on an
        // unselected map type sets gameMapType, updates the label, reloads page 0, deselects the
        // others and closes the popup; a tap on the selected one does nothing.
        if (mapPopup == null && getActivity() != null){
            View contentView = getActivity().getLayoutInflater().inflate(R.layout.popwnd_map_type,null);
            GridView mapFilterGrid = (GridView) contentView.findViewById(R.id.grid_view);
            RelativeLayout popLayout = (RelativeLayout) contentView.findViewById(R.id.layout);
            mapAdapter = new MapTypeAdapter(getActivity(),mapTypes);
            mapFilterGrid.setAdapter(mapAdapter);
            mapPopup = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

            //setting animation style
            mapPopup.setAnimationStyle(R.style.main_popupwindows_mode_anim);
            //setting focusing
            mapPopup.setFocusable(true);
            mapPopup.setOutsideTouchable(true);
            mapPopup.setBackgroundDrawable(new BitmapDrawable()); // need set it, to make dismiss work by clicking outside
            // API 24+: place the popup below the status bar, the 56dp toolbar and the spinner
            if (Build.VERSION.SDK_INT >= 24) {
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(windowFrame);
                com.orhanobut.logger.Logger.d("jdoe gameList frame.top : " + windowFrame.top);
                mapPopup.showAtLocation(spinnerLayout, Gravity.NO_GRAVITY, 0, windowFrame.top +
                        DensityUtil.dpToPx(getActivity(),56) + spinnerLayout.getHeight()); //toolbar height
            } else {
                mapPopup.showAsDropDown(spinnerLayout, 0, 0);
            }

            mapPopup.setOnDismissListener(new PopupDismissListener(mapPopupId));

            modeIcon.setBackgroundResource(R.drawable.mm_main_arrow_on);

            popLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mapPopup.dismiss();
                    return false;
                }
            });

            //item click event
            mapFilterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    PlayerStats playerStats = mapTypes.get(position);
                    if (playerStats != null && !playerStats.getSelected()) {

                        EventReporter2.reportHomeMapClick(playerStats.getName());
                        // The filter value is the entry's map type id from the mode order, not its
                        // grid position.
                        gameMapType = playerStats.getMapType();
                        playerStats.setSelected(true); // choose the assign node to true, others are false

                        mapFilterText.setText(playerStats.getName());
                        resetPaging();
                        for (int i = 0; i < mapTypes.size(); ++i) {
                            if (i != position) {
                                mapTypes.get(i).setSelected(false);
                            }
                        }
                        mapAdapter.notifyDataSetChanged();
                        mapPopup.dismiss();
                    }
                }
            });
        }
         else {
            if (Build.VERSION.SDK_INT >= 24) {
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(windowFrame);
                mapPopup.showAtLocation(spinnerLayout, Gravity.NO_GRAVITY, 0, windowFrame.top +
                        DensityUtil.dpToPx(getActivity(),56) + spinnerLayout.getHeight()); //toolbar height
            } else {
                mapPopup.showAsDropDown(spinnerLayout, 0, 0);
            }

            modeIcon.setBackgroundResource(R.drawable.mm_main_arrow_on);
        }
    }

    /**
     * This class never sets the flag itself, only reads it in FilterClickListener.
     */
    public void setMapPopupShowing(boolean showing){
        mapPopupShowing = showing;
    }

    public void dismissMapPopup(){
        if(mapPopup != null && mapPopup.isShowing()){
            mapPopup.dismiss();
        }

    }


    public void addSubscription2(Subscription s) {
        // A CompositeSubscription that has been unsubscribed at once unsubscribes anything added
        // later, so a fresh one is made before adding; a null subscription is skipped.
        if(SubscriptionUtils.isNullOrUnsubscribed(subscriptions2)) {
            subscriptions2 = new rx.subscriptions.CompositeSubscription();
        }
        if (s != null) {
            subscriptions2.add(s);
        }
    }


    /** refresh list when the cursor back to here */
    public void refreshIfStale() {
        // The installed-version entry is synced first. The first call always reloads; later calls
        // reload only when more than ten whole seconds have passed since the last reload started
        // here, so after 10.9 s the integer division gives 10 and nothing happens, while 12 s
        // reloads.
        updateMyVersionItem();

        if(lastRefreshTime == null) {
            lastRefreshTime = new Date(System.currentTimeMillis());
            resetPaging();
        } else {
            nowTime = new Date(System.currentTimeMillis());
            long diff = (nowTime.getTime() - lastRefreshTime.getTime())/1000; //unit: second
            if(diff > 10) {
                lastRefreshTime = new Date(System.currentTimeMillis());
                resetPaging();
            }
        }
    }

    /** The room list takes no touches while the sliding menu lies over it */
    public void setTouchEnabled(boolean enabled) {
        // A disabled list view ignores taps on its rows.
        gameListView.setEnabled(enabled);
    }

    public void switchServer(){
        // Clears the shown rows and shows the progress bar, cancels earlier switch requests, then
        // moves the user to the selected server: a user not logged in takes the id-based visitor
        // path, a logged-in user the full gate change.
        lastSwitchTime = 0;
        lastLoginTime = 0;

        com.orhanobut.logger.Logger.i("-----switchServerIpAction()----");
        ShareConfig.getServerTag();

        progressBar.setVisibility(View.VISIBLE);
        //clear cached data from previous server
        games.clear();
        gameAdapter.notifyDataSetChanged();
        gameListView.setPullLoadEnable(false);

        resumedOnce = false; //set back to true in onResume

        lastSwitchTime = System.currentTimeMillis();
        SubscriptionUtils.unsubscribeQuietly(subscriptions2);
        if(!UserManager.getInstance().isLoggedIn()){ //not logged in: this person is a visitor
            reloginWithUserId();
        }else{
            loginStoredUser();
        }
    }

    /**
     * windowFrame must exist before either popup is shown. Push callbacks and the event bus are
     * registered here, before any views exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        windowFrame = new Rect();
        registerCallbacks(); //call pomelo interface

        EventBusUtils.registerSubscriber(this);
        com.orhanobut.logger.Logger.d("jdoe sdk version : " + android.os.Build.VERSION.SDK_INT);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {    //loading content, initializing layout
        return inflater.inflate(R.layout.fragment_main_game_list, container, false);
    }

    /**
     * Order matters: initFilterData builds versionItems and mapTypes, initViews finds the label
     * views, and restoreSelectedVersion needs both to select and reload.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initFilterData();
        initViews();
        restoreSelectedVersion();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }





    /**
     * Selects index 1, so versionItems needs at least two entries; that is the installed-version
     * entry only while the game is installed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EmptyBean emptyBean) {
        selectVersion(versionItems.get(1), 1);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MainActivity.ServerChangedEvent event){
        switchServer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ServerConnector.ConnectionStateEvent event) {
        // A forced connection event reloads only when nothing is shown and the player is not
        // hosting a game.
        if (event.forced && !com.mivelin.multiplayermaster.core.GameState.getInstance().isHosting()) {
            if (games.size() == 0) {
                long deltaTime = System.currentTimeMillis() - lastSwitchTime;
                loadGames();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GameUtils.GameFlag gameFlag) {
        // Redraws rows when the flag is enabled; a disabled flag changes nothing here.
        if (gameFlag.enabled) {
            gameAdapter.notifyDataSetChanged();
        }
    }

    @Override               //refresh time occurred when cursor back
    public void onResume() {
        // The first resume skips the staleness check. Each resume adds a pre-draw listener that
        // schedules a position check; returning true lets drawing continue.
        super.onResume();
        if (resumedOnce) {
            refreshIfStale();
        }

        resumedOnce = true;
        gameListView.getViewTreeObserver().addOnPreDrawListener(() -> {
            postScrollCheck();
            return true;
        });
    }

    /**
     * Game item click listener
     */
    private class GameItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // Row 0 is not a game and is ignored; other rows map to games index position - 1, so
            // row 1 opens the first game. Offline taps show a network toast instead.
            if (position == 0) {
                return;
            }
            if (!ScreenUtils.isNetworkConnected(getActivity())) {
                ToastUtils.showShortText(getString(R.string.mm_network_available));
                return;
            }
            onGameItemClick(position - 1);
        }
    }

    private class FilterClickListener implements  View.OnClickListener{

        @Override
        public void onClick(View view) {
            // The map popup opens only while mapPopupShowing is false; the version popup has no
            // such check.
            switch (view.getId()) {
                case R.id.game_map_filter:
                    if (!mapPopupShowing) {
                        showMapPopup();
                    }
                    break;
                case R.id.version_filter:
                    showVersionPopup();
                    break;
            }
        }
    }


    /** Resets the filter arrow icon when a popup is dismissed */
    private class PopupDismissListener implements PopupWindow.OnDismissListener{

        /**
         * Targets match mapPopupId (1, map arrow) and versionPopupId (2, version arrow); any other
         * value resets nothing.
         */
        private final int showOnDismissTarget = 1;
        private final int hideOnDismissTarget = 2;

        private int dismissTarget;

        public PopupDismissListener(int target){
            dismissTarget = target;
        }
        @Override
        public void onDismiss() {
            if (dismissTarget == showOnDismissTarget){
                modeIcon.setBackgroundResource(R.drawable.mm_main_arrow_normal);
            } else if(dismissTarget == hideOnDismissTarget){
                versionIcon.setBackgroundResource(R.drawable.mm_main_arrow_normal);
            }
        }
    }
}
