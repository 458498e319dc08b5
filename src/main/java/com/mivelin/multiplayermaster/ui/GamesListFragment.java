/*
 * Shows the lobby's list of game rooms. Rooms load a page at a time, either over the game-server
 * client or over HTTP, and are filtered by a map type and a game version chosen from two popups.
 * Each response passes through showGames and filterAndMergeGames. These stage new rooms in
 * pendingGames, drop invalid, inactive, full, duplicate and wrong-version ones, and append the
 * rest to games, the list the adapter draws. Every request reads the shared fields isFirstPage,
 * pageIndex, mapType and gameVersion, so filter changes and pull-to-refresh reset them before
 * loading. A server switch clears the list and logs in again as the user or as a visitor, and
 * pushed player counts, pings and closed rooms patch rows in place.
 */
package com.mivelin.multiplayermaster.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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

import com.mivelin.multiplayermaster.MainActivity;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.adapter.GameListAdapter;
import com.mivelin.multiplayermaster.adapter.GameVersionAdapter;
import com.mivelin.multiplayermaster.adapter.MapTypeAdapter;
import com.mivelin.multiplayermaster.bean.GameVersionItem;
import com.mivelin.multiplayermaster.bean.MapType;
import com.mivelin.multiplayermaster.bean.SelectInstalledVersionEvent;
import com.mivelin.multiplayermaster.core.GameSession;
import com.mivelin.multiplayermaster.core.McGameAgent;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.core.model.UserSimple;
import com.mivelin.multiplayermaster.core.retrofit.GameListApi;
import com.mivelin.multiplayermaster.core.retrofit.ServerApi;
import com.mivelin.multiplayermaster.core.retrofit.model.LoginOnlineResponse;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.server.GameServerClient;
import com.mivelin.multiplayermaster.core.server.ServerConfig;
import com.mivelin.multiplayermaster.core.util.CommonUtils;
import com.mivelin.multiplayermaster.core.util.GameInstallUtils;
import com.mivelin.multiplayermaster.core.util.NetworkUtils;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.dialog.LoadingDialog;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ChangeServerGateRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.GameListRsp;
import com.mivelin.multiplayermaster.ui.slideMenu.SelectServerAvtivity;
import com.mivelin.multiplayermaster.ui.user.LoginActivity;
import com.mivelin.multiplayermaster.utils.AppStateUtils;
import com.mivelin.multiplayermaster.utils.GameLauncher;
import com.mivelin.multiplayermaster.utils.GameListUtils;
import com.mivelin.multiplayermaster.utils.MapTypeUtils;
import com.mivelin.multiplayermaster.utils.RefreshHelper;
import com.mivelin.multiplayermaster.utils.VersionPreferences;
import com.mivelin.multiplayermaster.view.XListView;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;

import rx.Subscription;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GamesListFragment extends BaseFragment implements XListView.XListViewListener {
    private XListView gameListView;
    public ScrollPositionListener positionListener;
    private GameListAdapter gameAdapter;
    /**
     * Rooms currently drawn by gameAdapter. The adapter is built over this same list instance, and
     * the field is never reassigned, only cleared and refilled.
     */
    private List<GameInfo> games = new ArrayList<>();
    /**
     * Staging list for a received page; filterAndMergeGames empties it after merging.
     */
    private List<GameInfo> pendingGames = new ArrayList<>();
    /**
     * True when the next response should replace the list rather than extend it. onLoadMore sets
     * it false and resetPageAndLoad sets it back.
     */
    private boolean isFirstPage = true;
    private RelativeLayout noRoomTip;
    private RelativeLayout noRoomInVersionTip;
    private SharedPreferences preferences;
    /**
     * Zero-based page number sent with game-server requests; 0 also makes loadGamesPomelo cancel
     * the previous list request.
     */
    private int pageIndex = 0;
    /**
     * Version filter sent with each request. An empty string means all versions and also decides
     * which no-room tip is shown.
     */
    private String gameVersion = "";
    /**
     * Map type filter, taken from MapType.getType of the chosen grid item; 0 is the type of the
     * first entry built by initFilterData.
     */
    private int mapType = 0;
    private TextView mapFilterText;
    private TextView versionFilterText;
    private PopupWindow mapPopup;
    private PopupWindow versionPopup;
    private LinearLayout spinnerLayout;
    private List<MapType> mapTypes;
    private List<GameVersionItem> versions;
    private MapTypeAdapter mapTypeAdapter;
    private GameVersionAdapter versionAdapter;
    private LinearLayout mapFilterLayout;
    private LinearLayout versionFilterLayout;
    private ProgressBar progressBar;
    private boolean mapPopupShowing;
    private ImageView mapFilterArrow;
    private ImageView versionFilterArrow;
    /**
     * Ids passed to ArrowResetListener; they match its mapArrow and versionArrow constants, 1 and
     * 2.
     */
    private int mapFilterId = 1;
    private int versionFilterId = 2;
    private Date nowTime;
    private Date lastRefreshTime;
    private GameVersionItem selectedVersion;
    /**
     * Sent with game-server list requests. onRefresh sets 1 and onLoadMore sets 0, and filter
     * changes reuse whatever value was set last.
     */
    private int requestType = 1;
    /**
     * Static, so all instances share it. It makes the first onResume skip onResumeRefresh, and
     * onSwitchServer clears it again.
     */
    public static boolean hasResumed = false;
    private Subscription gameListRequest;
    /**
     * Holds login and server-switch requests so they can be cancelled together; see setRequest.
     */
    protected rx.subscriptions.CompositeSubscription netRequestGroup;
    /**
     * Counts the reports sent by reportFirstItemPosition, capping them at five.
     */
    int retryCount = 0;
    long switchStartTime = 0L;
    long serverConnectTime = 0L;

    /**
     * Used by onSwitchServer for a logged-in user. It asks the game server to change server with
     * the full profile and stored token, passing the part of the server id before the first
     * underscore. Success goes to handleGateChangeResponse and failure to onConnectFailed, and the
     * request joins netRequestGroup.
     */
    private void loginWithUserInfo() {
        UserSimple user = UserManager.getInstance().getUser();
        this.setRequest(GameServerClient.changeServer(user.getUserId(), user.getNickName(), user.getAvatarUrl(), user.getSex(), user.getLastLoginDeviceId(), UserManager.getInstance().getPomeloToken(), user.getCreateTime(), ServerConfig.getServerId().split("_")[0], rsp -> this.handleGateChangeResponse(user, rsp), (code, msg) -> this.onConnectFailed(code, msg)));
    }

    /**
     * Used when UserManager reports no login. With no stored user it logs in as a visitor.
     * Otherwise it requests the switch by user id only and handles the reply in
     * handleSwitchServerResponse or onServerConnectFailed.
     */
    private void connectWithUserId() {
        UserSimple user = UserManager.getInstance().getUser();
        if(user == null) {
            this.switchToVisitor();
        } else {
            this.setRequest(GameServerClient.changeServer(user.getUserId(), ServerConfig.getServerId().split("_")[0], rsp -> this.handleSwitchServerResponse(rsp), (code, msg) -> this.onServerConnectFailed(code, msg)));
        }

    }

    /**
     * Reads the third underscore-separated field of the saved server info, the same
     * host_port_region form the switch handlers save; "h_3000_B" gives "B". Empty info keeps the
     * default "A". Info with fewer than three fields throws ArrayIndexOutOfBoundsException, which
     * is swallowed so the default is kept.
     */
    private String getServerRegion() {
        String serverRegion = "A";

        try {
            if(!org.apache.commons.lang3.StringUtils.isEmpty((CharSequence) ServerConfig.getServerInfo())) {
                serverRegion = ServerConfig.getServerInfo().split("_")[2];
            }
        } catch (Exception ignored) {
        }

        return serverRegion;
    }

    /**
     * Registered as a pre-draw listener in onResume, so it runs before each frame. It only
     * schedules a delayed position report and returns true so drawing goes on.
     */
    final boolean onPreDraw() {
        this.scheduleRefresh();
        return true;
    }

    /**
     * Reports the screen position of the first row to the host activity. A report is sent only
     * while rooms exist, the y coordinate is above 0 and fewer than five reports have gone out.
     * Because onPreDraw schedules this on every frame, retryCount keeps the listener from being
     * called without end. Exceptions are printed and swallowed.
     */
    final void reportFirstItemPosition() {
        try {
            if(this.games.size() > 0) {
                int[] location = new int[2];
                // Builds the view for row 0 through the adapter and reads its location into the
                // two-element array as x then y.
                this.gameListView.getAdapter().getView(0, null, null).getLocationOnScreen(location);
                if(location[1] > 0 && this.retryCount < 5) {
                    this.retryCount += 1;
                    this.positionListener.onPositionChanged(location[0], location[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * position is an index into games, already shifted by GameItemClickListener. An index equal to
     * games.size() is ignored, as is a click once the fragment has no activity. A user who is not
     * logged in is sent to the login screen instead of joining.
     */
    private void enterGame(int position) {
        if(position != this.games.size() && this.getActivity() != null) {
            if(!AppStateUtils.isLoggedIn(this.getActivity())) {
                Intent intent = new Intent(this.getActivity(), LoginActivity.class);
                this.startActivity(intent);
            } else {
                GameInfo g = this.games.get(position);
                if(g != null) {
                    this.joinGame(this.getActivity(), g);
                }
            }
        }

    }

    /**
     * Records an extra analytics event for rooms with five or more players, then joins through
     * launchGame in every case.
     */
    private void joinGame(Context activity, GameInfo g) {
        if(g.curPlayers >= 5) {
            EventReporter2.reportTimesEvent2("home_room_enter", "0_lobby_entry");
        }

        this.launchGame(g);
    }

    /**
     * Makes v the single selected version and reloads from page 0. The name is saved so
     * selectDefaultVersion can find it on the next start. Position 0 is the all-versions entry, so
     * gameVersion is set to "" there after being copied from v. selectedVersion is set before the
     * reload because filterAndMergeGames reads it when the response arrives.
     */
    private void selectVersion(GameVersionItem v, int position) {
        VersionPreferences.saveSelectedVersion(v.getName());
        this.gameVersion = v.getVersion();
        v.setSelected(true);
        this.selectedVersion = v;
        this.versionFilterText.setText(v.getName());
        if(position == 0) {
            this.gameVersion = "";
        }

        this.resetPageAndLoad();

        for(int i = 0; i < this.versions.size(); ++i) {
            if(i != position) {
                this.versions.get(i).setSelected(false);
            }
        }

        if(this.versionAdapter != null) {
            this.versionAdapter.notifyDataSetChanged();
        }

        if(this.versionPopup != null && this.versionPopup.isShowing()) {
            this.versionPopup.dismiss();
        }

    }

    /**
     * Selects list index 1, the slot that initFilterData and refreshVersionList keep for the
     * installed game's version. That entry exists only while the game is installed.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(SelectInstalledVersionEvent event) {
        this.selectVersion(this.versions.get(1), 1);
    }


    /**
     * Runs on the main thread when the game-server client reports a connection. The list reloads
     * only if no game session is active and the list is empty, which is the state onSwitchServer
     * leaves, so a switch ends with a fresh first page. The log shows milliseconds since
     * switchStartTime.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(GameServerClient.ConnectEvent event) {
        if(event.connected && !GameSession.getInstance().isActive() && this.games.size() == 0) {
            com.orhanobut.logger.Logger.d("dbg--end swich time" + (System.currentTimeMillis() - this.switchStartTime));
            this.refreshGames();
        }

    }

    /**
     * Redraws the rows without reloading when a refresh event asks for it.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(RefreshHelper.RefreshEvent event) {
        if(event.needRefresh) {
            this.gameAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Handles the online login started by reconnectUser, and only code 200 changes state. The old
     * client connection is closed and the user and both tokens are stored. The gate address comes
     * from the first game server entry when the list is not empty, then the client connects again.
     * Other codes are only reported.
     */
    private void handleLoginResponse(UserSimple user, LoginOnlineResponse rsp) {
        EventReporter2.reportLoginResult("Swichserver", rsp.getCode());
        if(rsp.getCode() == 200) {
            GameServerClient.getInstance().close();
            UserManager.getInstance().setUser(user);
            UserManager.getInstance().setPomeloToken(rsp.getToken());
            UserManager.getInstance().setImToken(rsp.getImtoken());
            List<LoginOnlineResponse.GameServersEntity> list = rsp.getGameServers();
            if(!list.isEmpty()) {
                LoginOnlineResponse.GameServersEntity gs = list.get(0);
                UserManager.getInstance().setGateAddress(gs.getIp(), gs.getPort());
            }

            UserManager.getInstance().setActivated(rsp.getActivate() == 1);
            GameServerClient.getInstance().connect();
            EventReporter2.reportLogin2();
            this.serverConnectTime = System.currentTimeMillis();
        }

    }

    /**
     * Error path of reconnectUser: reports a failed login with code -1, then the throwable.
     */
    private static void reportLoginError(Throwable throwable) {
        EventReporter2.reportLoginResult("Swichserver", -1);
        EventReporter2.reportError(throwable);
    }

    private void handleGateChangeResponse(UserSimple user, ChangeServerGateRsp rsp) {
        // If the gate data is invalid or there is no user id, this falls back to a fresh online
        // login through reconnectUser. The request group is unsubscribed first either way, so the
        // login request started below is kept.
        SubscriptionUtils.unsubscribeQuietly(this.netRequestGroup);
        if(rsp != null && this.isGateRspValid(true, rsp) && user != null && user.getUserId() != 0L) {
            UserManager.getInstance().setGateAddress(rsp.gateIp, rsp.gatePort);
            GameServerClient.getInstance().setServer(rsp.host, rsp.port);
            // Saves the new server as host_port_region, keeping the region from the previous info;
            // host h, port 3000 and region B give "h_3000_B".
            String info = rsp.host + "_" + rsp.port + "_" + this.getServerRegion();
            ServerConfig.saveServerInfo(info);
        } else {
            com.orhanobut.logger.Logger.d("dbg---swichServer--rspNull");
            this.reconnectUser();
        }
    }

    /**
     * Rooms with a password join at once without a loading dialog, while others show an empty-text
     * loading dialog first. Both paths cast the activity to MainActivity, so the fragment must be
     * hosted there.
     */
    private void launchGame(GameInfo g) {
        if(!org.apache.commons.lang3.StringUtils.isEmpty((CharSequence) g.password)) {
            if(this.getActivity() != null) {
                GameLauncher.joinGame((MainActivity) this.getActivity(), g);
            }
        } else {
            LoadingDialog.show(this.getActivity(), "");
            GameLauncher.joinGame((MainActivity) this.getActivity(), g);
        }

    }

    /**
     * Handles the id-only switch from connectWithUserId, where the reply must also carry a token.
     * The server's uid then replaces the stored user id, visitor id and agent session id, and the
     * new token, gate, host and port are saved. A bad reply, a missing user or user id 0 falls
     * back to a visitor login.
     */
    private void handleSwitchServerResponse(ChangeServerGateRsp rsp) {
        SubscriptionUtils.unsubscribeQuietly(this.netRequestGroup);
        UserSimple user = UserManager.getInstance().getUser();
        if(rsp != null && this.isGateRspValid(false, rsp) && user != null && user.getUserId() != 0L) {
            UserManager.getInstance().setPomeloToken(rsp.token);
            UserManager.getInstance().setVisitorUserId(rsp.uid);
            user.setUserId(rsp.uid);
            UserManager.getInstance().setUser(user);
            UserManager.getInstance().setGateAddress(rsp.gateIp, rsp.gatePort);
            McGameAgent.getInstance().setSessionId(rsp.uid);
            GameServerClient.getInstance().setServer(rsp.host, rsp.port);
            String info = rsp.host + "_" + rsp.port + "_" + this.getServerRegion();
            ServerConfig.saveServerInfo(info);
        } else {
            this.switchToVisitor();
        }
    }

    /**
     * Success handler for loadGamesHttp; it shares showGames with the game-server path.
     */
    private void handleGameListResponse(GameListRsp result) {
        this.showGames(result.games);
    }

    /**
     * Handles a pushed player count, registered in registerCallbacks. Only the first room with
     * that id is changed and redrawn, and an unknown id changes nothing. gameId is unboxed, so it
     * must not be null.
     */
    private void updatePlayerCount(Integer gameId, Integer count) {
        for(GameInfo g : this.games) {
            if(g.gameId == gameId.intValue()) {
                g.curPlayers = count;
                this.gameAdapter.notifyDataSetChanged();
                break;
            }
        }

    }

    /**
     * Same lookup as updatePlayerCount, applied to the pushed ping.
     */
    private void updatePing(Integer gameId, Integer ping) {
        for(GameInfo g : this.games) {
            if(g.gameId == gameId.intValue()) {
                g.ping = ping;
                this.gameAdapter.notifyDataSetChanged();
                break;
            }
        }

    }

    /**
     * Marks a pushed closed room inactive and redraws; the room stays in games until a later
     * first-page load clears the list.
     */
    private void markGameInactive(int gameId) {
        for(GameInfo g : this.games) {
            if(g.gameId == gameId) {
                g.active = false;
                this.gameAdapter.notifyDataSetChanged();
                break;
            }
        }

    }


    /**
     * Failure of the logged-in switch: logs the code and message, cancels the pending group and
     * tries a fresh online login.
     */
    private void onConnectFailed(String code, String msg) {
        com.orhanobut.logger.Logger.d("dbg---" + code + "&&&&" + msg);
        SubscriptionUtils.unsubscribeQuietly(this.netRequestGroup);
        this.reconnectUser();
    }

    /**
     * Failure of the id-only switch: cancels pending requests and falls back to a visitor login.
     */
    private void onServerConnectFailed(String code, String msg) {
        SubscriptionUtils.unsubscribeQuietly(this.netRequestGroup);
        this.switchToVisitor();
    }


    /**
     * Success handler for loadGamesPomelo.
     */
    private void showGamesFromRsp(GameListRsp result) {
        this.showGames(result.games);
    }

    /**
     * Merges one page into the list. A first page empties both lists first. A non-empty page
     * re-enables load-more and goes through filterAndMergeGames. An empty page shows the no-room
     * tip on the first page or a no-more-rooms toast later. The final check sets the tip from the
     * merged list, since filtering can drop every room of a non-empty page; a null list skips both
     * middle steps.
     */
    private void showGames(List<GameInfo> gs) {
        this.gameListView.stopRefresh();
        this.gameListView.stopLoadMore();
        // 8 is View.GONE.
        this.progressBar.setVisibility(8);
        if(this.isFirstPage) {
            this.pendingGames.clear();
            this.games.clear();
            this.gameAdapter.notifyDataSetChanged();
        }

        if(gs != null && gs.size() > 0) {
            this.pendingGames.addAll(gs);
            this.hideNoRoomTips();
            this.gameListView.setPullLoadEnable(true);
            this.filterAndMergeGames();
        }

        if(gs != null && gs.size() == 0) {
            if(this.isFirstPage) {
                this.showNoRoomTip();
            } else {
                this.showNoMoreRooms();
            }
        }

        if(this.games != null && this.games.size() != 0) {
            this.hideNoRoomTips();
        } else {
            this.showNoRoomTip();
        }

    }

    /**
     * Finish callback of the game-server list request; it ends the loading state.
     */
    final void onGameListFinished(String code, String msg) {
        this.finishLoading();
    }

    /**
     * HTTP failure: reports the error and ends the loading state.
     */
    private void onGameListError(Throwable throwable) {
        EventReporter2.onEvent("get_game_list_failure_http");
        EventReporter2.reportError(throwable);
        this.finishLoading();
    }

    /**
     * Runs reportFirstItemPosition 100 ms later through the list view's message queue.
     */
    private void scheduleRefresh() {
        this.gameListView.postDelayed(this::reportFirstItemPosition, 100L);
    }

    /**
     * Picks the starting version filter after initFilterData. If the game is not installed it
     * loads once at once. It then selects the entry whose name equals the saved name, or else the
     * first installed entry, which exists only when the game is installed. If neither is found,
     * the all-versions entry selected by initFilterData stays.
     */
    private void selectDefaultVersion() {
        String defaultVersion = VersionPreferences.getSelectedVersion();
        if(!GameInstallUtils.isGameInstalled(this.getActivity())) {
            EventReporter2.onEvent("no_install_game");
            this.resetPageAndLoad();
        }

        int i;
        GameVersionItem v;
        for(i = 0; i < this.versions.size(); ++i) {
            v = this.versions.get(i);
            if(v.getName().equals(defaultVersion)) {
                this.selectVersion(v, i);
                return;
            }
        }

        for(i = 0; i < this.versions.size(); ++i) {
            v = this.versions.get(i);
            if(v.isInstalled()) {
                this.selectVersion(v, i);
                break;
            }
        }

    }

    /**
     * Builds the two filter lists. Map types are added in the order of sortByUpdate, so display
     * slot k gets type sortByUpdate[k]: slot 1 holds type 9 and slot 3 holds type 1. Versions come
     * from two parallel string arrays. Slot 1 is replaced by the installed game's version, or left
     * out when the game is not installed, which shifts later entries down one place. Slot 0 is the
     * selected all-versions entry with an empty version.
     */
    private void initFilterData() {
        this.mapTypes = new ArrayList<>();
        this.versions = new ArrayList<>();
        int[] sortIcons = new int[]{R.drawable.mm_main_pop_all, R.drawable.mm_main_pop_puzzle_normal, R.drawable.mm_main_pop_survival,
                R.drawable.mm_main_pop_level_normal, R.drawable.mm_main_pop_architec_normal,
                R.drawable.mm_main_pop_pvp_normal, R.drawable.mm_main_pop_parkour_normal,
                R.drawable.mm_main_pop_other_normal, R.drawable.mm_main_pop_redblue_normal,
                R.drawable.mm_main_pop_warvocation_press};
        int[] pressedIcons = new int[]{R.drawable.mm_main_pop_all_press, R.drawable.mm_main_pop_puzzle_press,
                R.drawable.mm_main_pop_survival_press, R.drawable.mm_main_pop_level_press,
                R.drawable.mm_main_pop_architec_press, R.drawable.mm_main_pop_pvp_press,
                R.drawable.mm_main_pop_parkour_press, R.drawable.mm_main_pop_other_press,
                R.drawable.mm_main_pop_redblue_press, R.drawable.mm_main_pop_warvocation_press};
        int[] sortByUpdate = new int[]{0, 9, 8, 1, 2, 3, 4, 5, 6, 7};

        int k;
        for(k = 0; k < sortByUpdate.length; ++k) {
            MapType map = new MapType();
            int k1 = sortByUpdate[k];
            map.setName(MapTypeUtils.getName(k1));
            map.setTag(MapTypeUtils.getTag(k1));
            map.setType(sortByUpdate[k]);
            map.setDescription(MapTypeUtils.getDescription(k1));
            // The first map entry, type 0, starts selected, matching the mapType default.
            if(k == 0) {
                map.setSelected(true);
            }

            this.mapTypes.add(map);
        }

        String[] versionNames = this.getActivity().getResources().getStringArray(R.array.version_filter_name);
        String[] versionValues = this.getActivity().getResources().getStringArray(R.array.version_name);

        for(int index = 0; index < versionNames.length; ++index) {
            GameVersionItem v = new GameVersionItem();
            if(index == 1) {
                if(GameInstallUtils.isGameInstalled(this.getActivity())) {
                    String version = GameInstallUtils.getInstalledVersion();
                    v.setName(versionNames[index] + CommonUtils.formatVersion(version));
                    v.setVersion(GameInstallUtils.getInstalledVersion());
                    v.setInstalled(true);
                    this.versions.add(v);
                }
            } else {
                v.setName(versionNames[index]);
                v.setVersion(versionValues[index]);
                v.setInstalled(false);
                this.versions.add(v);
            }

            // Slot 0 has already been added above, so versions.get(0) is this same item.
            if(index == 0) {
                v.setVersion("");
                v.setSelected(true);
                this.selectedVersion = this.versions.get(0);
            }
        }

    }

    /**
     * Builds the version popup on first use and reuses it afterwards. The adapter is created once
     * over the shared versions list, so later changes reach it through notifyDataSetChanged.
     * Showing the popup switches the arrow to its open image, and ArrowResetListener turns it back
     * on dismiss.
     */
    private void showVersionPopup() {
        if(this.versionPopup == null && this.getActivity() != null) {
            View popView = this.getActivity().getLayoutInflater().inflate(R.layout.popwnd_game_version, null);
            ListView listView = (ListView) popView.findViewById(R.id.list_view);
            RelativeLayout layout = (RelativeLayout) popView.findViewById(R.id.layout);
            this.versionAdapter = new GameVersionAdapter(this.getActivity(), this.versions);
            listView.setAdapter(this.versionAdapter);
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT for both width and height.
            this.versionPopup = new PopupWindow(popView, -1, -1);
            this.versionPopup.setAnimationStyle(R.style.main_popupwindows_ver_anim);
            this.versionPopup.setFocusable(true);
            this.versionPopup.setOutsideTouchable(true);
            this.versionPopup.setBackgroundDrawable(new BitmapDrawable());
            this.versionPopup.showAsDropDown(this.spinnerLayout, 0, 0);
            this.versionPopup.setOnDismissListener(new ArrowResetListener(this.versionFilterId));
            this.versionFilterArrow.setBackgroundResource(R.drawable.mm_main_arrow_on);
            layout.setOnTouchListener(this::dismissVersionPopupOnTouch);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    GameVersionItem v = GamesListFragment.this.versions.get(position);
                    // Tapping the version that is already selected does nothing, so no reload is
                    // made.
                    if(v != null && !v.isSelected()) {
                        EventReporter2.reportTimesEvent2("home_version_filter", String.format("%d_%s", Integer.valueOf(position), v.getVersion()));
                        EventReporter2.reportHomeGameVersionClick(v.getName());
                        GamesListFragment.this.selectVersion(v, position);
                    }

                }
            });
        } else {
            this.versionPopup.showAsDropDown(this.spinnerLayout, 0, 0);
            this.versionFilterArrow.setBackgroundResource(R.drawable.mm_main_arrow_on);
        }

    }

    /**
     * Looks up views after onCreateView has run. onActivityCreated calls it before
     * selectDefaultVersion, which writes versionFilterText. Load-more stays off until a non-empty
     * page arrives.
     */
    private void initViews() {
        this.spinnerLayout = (LinearLayout) this.getView().findViewById(R.id.spinner_layout);
        this.progressBar = (ProgressBar) this.getView().findViewById(R.id.progress_bar);
        this.noRoomTip = (RelativeLayout) this.getView().findViewById(R.id.no_room_tip);
        this.noRoomInVersionTip = (RelativeLayout) this.getView().findViewById(R.id.no_room_in_gamever_tip);
        this.gameListView = (XListView) this.getView().findViewById(R.id.game_listview);
        this.gameListView.setPullLoadEnable(false);
        this.gameListView.setXListViewListener(this);
        this.gameAdapter = new GameListAdapter(this.getActivity(), this.games);
        this.gameListView.setAdapter(this.gameAdapter);
        this.mapFilterText = (TextView) this.getView().findViewById(R.id.game_map_filter_text);
        this.versionFilterText = (TextView) this.getView().findViewById(R.id.version_filter_text);
        this.versionFilterLayout = (LinearLayout) this.getView().findViewById(R.id.version_filter);
        this.mapFilterLayout = (LinearLayout) this.getView().findViewById(R.id.game_map_filter);
        // Both filter buttons share one listener type that switches on the view id.
        this.versionFilterLayout.setOnClickListener(new FilterClickListener());
        this.mapFilterLayout.setOnClickListener(new FilterClickListener());
        this.gameListView.setOnItemClickListener(new GameItemClickListener());
        this.mapFilterArrow = (ImageView) this.getView().findViewById(R.id.mm_main_pop_modeIv);
        this.versionFilterArrow = (ImageView) this.getView().findViewById(R.id.mm_main_pop_versionIv);
    }

    /**
     * Starts a fresh first-page load; the next response replaces the list.
     */
    private void resetPageAndLoad() {
        this.isFirstPage = true;
        this.pageIndex = 0;
        this.refreshGames();
    }

    /**
     * HTTP path: requests games for the current map and version filters with the client version,
     * and sends no page index. The result goes to handleGameListResponse or onGameListError, and
     * the subscription is added through addSubscription.
     */
    private void loadGamesHttp() {
        if(this.getActivity() != null) {
            this.addSubscription(GameListApi.getGames(this.mapType, this.gameVersion, CommonUtils.getClientVersion(this.getActivity())).a(rx.android.schedulers.AndroidSchedulers.mainThread()).a(this::handleGameListResponse, this::onGameListError));
        }

    }

    /**
     * Game-server path: requests page pageIndex of 20 rooms with the current filters. It runs only
     * while the client is connected. Otherwise it only reports a disconnect event, and an empty
     * list is reloaded later by the connect event handler.
     */
    private void loadGamesPomelo() {
        EventReporter2.reportTimesEvent2("get_game_list", "0_all");
        if(this.getActivity() != null && GameServerClient.getInstance().isConnected()) {
            int clientVersion = CommonUtils.getClientVersion(this.getActivity());
            // A new first page cancels the previous list request, so an earlier reply cannot land
            // on top of the new results.
            if(this.pageIndex == 0) {
                SubscriptionUtils.unsubscribeQuietly(this.gameListRequest);
            }

            this.gameListRequest = GameServerClient.requestGameList(this.mapType, this.gameVersion, this.pageIndex, 20, clientVersion, this.requestType, this::showGamesFromRsp, this::onGameListFinished);
            this.addSubscription(this.gameListRequest);
        } else {
            EventReporter2.reportTimesEvent2("get_game_list", "0_1_disconnect");
        }

    }

    /**
     * True when any version entry is the installed-game entry; false for a null list.
     */
    private boolean hasInstalledVersion() {
        boolean hasInstalled = false;
        if(this.versions != null) {
            for(int i = 0; i < this.versions.size(); ++i) {
                if(this.versions.get(i).isInstalled()) {
                    hasInstalled = true;
                    break;
                }
            }
        }

        return hasInstalled;
    }

    /**
     * Keeps the installed-version entry at index 1 in step with the device, on each resume after
     * the first. If the game was removed, the entry is dropped and, when it was the active filter,
     * the filter falls back to all versions. If the game was installed since, a new entry goes in
     * at index 1. If the installed version changed, the entry is renamed and re-selected, which
     * reloads the list.
     */
    private void refreshVersionList() {
        if(!GameInstallUtils.isGameInstalled(this.getActivity())) {
            if(this.hasInstalledVersion()) {
                if(this.selectedVersion.isInstalled() && this.selectedVersion.isSelected()) {
                    this.versions.get(0).setSelected(true);
                    this.selectedVersion = this.versions.get(0);
                    this.versionFilterText.setText(this.selectedVersion.getName());
                    this.gameVersion = "";
                }

                // Index 1 is where the installed entry is kept; see initFilterData.
                this.versions.remove(1);
                if(this.versionAdapter != null) {
                    this.versionAdapter.notifyDataSetChanged();
                }
            }
        } else if(!this.hasInstalledVersion()) {
            String version = GameInstallUtils.getInstalledVersion();
            GameVersionItem v = new GameVersionItem();
            v.setName(this.getString(R.string.my_game_ver_text) + CommonUtils.formatVersion(version));
            v.setVersion(GameInstallUtils.getInstalledVersion());
            v.setInstalled(true);
            this.versions.add(1, v);
            if(this.versionAdapter != null) {
                this.versionAdapter.notifyDataSetChanged();
            }
        } else {
            GameVersionItem v = this.findInstalledVersion();
            if(v != null && !v.getVersion().equals(GameInstallUtils.getInstalledVersion())) {
                String version = GameInstallUtils.getInstalledVersion();
                v.setName(this.getString(R.string.my_game_ver_text) + CommonUtils.formatVersion(version));
                v.setVersion(GameInstallUtils.getInstalledVersion());
                if(this.selectedVersion.isSelected()) {
                    this.gameVersion = this.selectedVersion.getVersion();
                    this.versionFilterText.setText(this.selectedVersion.getName());
                }

                // selectVersion saves the new name, sets gameVersion from v and reloads from page
                // 0.
                this.selectVersion(v, 1);
            }
        }

    }

    /**
     * Returns the first installed entry, or null if there is none.
     */
    private GameVersionItem findInstalledVersion() {
        for(int i = 0; i < this.versions.size(); ++i) {
            if(this.versions.get(i).isInstalled()) {
                return this.versions.get(i);
            }
        }

        return null;
    }

    /**
     * Ends the loading state after a list request finishes or fails, allowing load-more only while
     * rooms are shown. If the user is logged in and connected and the network is up, but the
     * client lost its connection after a failed attempt, a network-error toast is shown and a
     * reconnect starts. Without login or network, a generic failure toast is shown.
     */
    private void finishLoading() {
        this.gameListView.stopRefresh();
        this.gameListView.stopLoadMore();
        this.progressBar.setVisibility(8);
        if(this.games != null && this.games.size() == 0) {
            this.gameListView.setPullLoadEnable(false);
        } else {
            this.gameListView.setPullLoadEnable(true);
        }

        if(UserManager.getInstance().isLoggedInAndConnected() && NetworkUtils.isConnected(AppContext.getApplication())) {
            if(!GameServerClient.getInstance().isConnected() && GameServerClient.getInstance().isConnectFailed()) {
                this.showToast(R.string.get_data_fail_net_error);
                GameServerClient.getInstance().reconnect();
            }
        } else {
            this.showToast(R.string.get_data_fail);
        }

    }


    private void hideNoRoomTips() {
        this.noRoomTip.setVisibility(8);
        this.noRoomInVersionTip.setVisibility(8);
    }

    /**
     * Shows the general tip when no version filter is set and the version-specific tip otherwise;
     * load-more is turned off either way.
     */
    private void showNoRoomTip() {
        if(this.gameVersion.equals("")) {
            this.noRoomTip.setVisibility(0);
            this.noRoomInVersionTip.setVisibility(8);
        } else {
            this.noRoomTip.setVisibility(8);
            this.noRoomInVersionTip.setVisibility(0);
        }

        this.gameListView.setPullLoadEnable(false);
    }

    /**
     * A later page came back empty, so load-more stops and a toast says there are no more rooms.
     */
    private void showNoMoreRooms() {
        this.gameListView.setPullLoadEnable(false);
        this.showToast(R.string.no_more_room);
        this.hideNoRoomTips();
    }

    private void showToast(int resId) {
        if(this.getActivity() != null) {
            // 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.getActivity(), resId, 0).show();
        }

    }

    /**
     * Cleans pendingGames and appends what is left to games. After sorting by the "v" key and
     * removing invalid entries, other versions are dropped while the installed-version filter is
     * active and the game is still installed. Inactive and full rooms follow. excludeExisting then
     * removes rooms already listed, so overlapping pages do not show a room twice. The rest is
     * sorted by ping, then by player count, passed through pinTop and appended.
     */
    private void filterAndMergeGames() {
        GameListUtils.sortBy(this.pendingGames, "v");
        GameListUtils.filterInvalid(this.pendingGames);
        int i;
        if(this.selectedVersion.isInstalled() && GameInstallUtils.isGameInstalled(this.getActivity())) {
            // Walks backwards so a removal does not shift elements still to be checked.
            for(i = this.pendingGames.size() - 1; i >= 0; --i) {
                if(!this.pendingGames.get(i).gameVer.equals(GameInstallUtils.getInstalledVersion())) {
                    this.pendingGames.remove(i);
                }
            }
        }

        GameListUtils.filterInactive(this.pendingGames);
        GameListUtils.filterFull(this.pendingGames);
        if(this.pendingGames.size() != 0) {
            List<GameInfo> filteredGames = GameListUtils.excludeExisting(this.pendingGames, this.games);
            this.pendingGames.clear();
            if(filteredGames.size() != 0) {
                GameListUtils.sortByPing(filteredGames);
                GameListUtils.sortByPlayers(filteredGames);
                if(this.isFirstPage) {
                    this.games.clear();
                }

                this.games.addAll(GameListUtils.pinTop(filteredGames));
                filteredGames.clear();
                this.gameAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Returns false so the touch is not consumed after the popup is dismissed.
     */
    private boolean dismissVersionPopupOnTouch(View v, MotionEvent event) {
        this.versionPopup.dismiss();
        return false;
    }

    /**
     * Checks a gate reply: host and gate IP must be non-empty and both ports above zero. The token
     * is required only when noLogin is false, as for the id-only switch; the logged-in switch
     * passes true and keeps its stored token.
     */
    private boolean isGateRspValid(boolean noLogin, ChangeServerGateRsp rsp) {
        return (noLogin || !org.apache.commons.lang3.StringUtils.isEmpty((CharSequence) rsp.token)) && !org.apache.commons.lang3.StringUtils.isEmpty((CharSequence) rsp.host) && rsp.port > 0 && !org.apache.commons.lang3.StringUtils.isEmpty((CharSequence) rsp.gateIp) && rsp.gatePort > 0;
    }

    /**
     * Subscribes to pushed player counts, pings and closed rooms from onCreate, before the views
     * exist. The handlers touch gameAdapter only when a room in games matches, and games stays
     * empty until a page is shown.
     */
    private void registerCallbacks() {
        this.addSubscription(GameServerClient.subscribePlayerCount(this::updatePlayerCount));
        this.addSubscription(GameServerClient.subscribePing(this::updatePing));
        this.addSubscription(GameServerClient.subscribeGameClosed(this::markGameInactive));
    }

    /**
     * Chooses the transport from app state; both paths read mapType and gameVersion.
     */
    private void refreshGames() {
        if(AppStateUtils.isPomeloEnabled()) {
            com.orhanobut.logger.Logger.d("----Pomelo");
            this.loadGamesPomelo();
        } else {
            com.orhanobut.logger.Logger.d("----Http");
            this.loadGamesHttp();
        }

    }

    /**
     * Logs out, closes the client and starts a visitor login. On success it records the connect
     * time and posts a switch event with true.
     */
    private void switchToVisitor() {
        UserManager.getInstance().logout();
        GameServerClient.getInstance().close();
        Subscription subscription = GameServerClient.getInstance().visitorLogin(new GameServerClient.VisitorLoginCallback() {
            @Override
            public void onSuccess() {
                GamesListFragment.this.serverConnectTime = System.currentTimeMillis();
                EventReporter2.reportLoginResult("Swichserver_Visitor", 200);
                EventBusUtils.postEvent(new SelectServerAvtivity.SwitchServerEvent(true));
            }

            @Override
            public void onFailure() {
            }
        });
        this.setRequest(subscription);
    }

    /**
     * Fresh online login for the stored user, skipped without a user or with user id 0. The reply
     * is handled on the main thread by handleLoginResponse, and errors go to reportLoginError.
     */
    private void reconnectUser() {
        UserSimple user = UserManager.getInstance().getUser();
        if(user != null && user.getUserId() != 0L) {
            this.setRequest(ServerApi.loginOnlineAll(user.getUserId(), user.getNickName(), user.getAvatarUrl(), user.getSex(), user.getLastLoginDeviceId(), user.getCreateTime()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(response -> this.handleLoginResponse(user, response), GamesListFragment::reportLoginError));
        }

    }

    /**
     * Same lazy build-and-reuse pattern as showVersionPopup, for the map-type grid. Picking an
     * unselected map sets mapType, reloads from page 0, deselects every other entry and closes the
     * popup.
     */
    public void showMapTypePopup() {
        if(this.mapPopup == null && this.getActivity() != null) {
            View popView = this.getActivity().getLayoutInflater().inflate(R.layout.popwnd_map_type, null);
            GridView gridView = (GridView) popView.findViewById(R.id.grid_view);
            RelativeLayout layout = (RelativeLayout) popView.findViewById(R.id.layout);
            this.mapTypeAdapter = new MapTypeAdapter(this.getActivity(), this.mapTypes);
            gridView.setAdapter(this.mapTypeAdapter);
            this.mapPopup = new PopupWindow(popView, -1, -1);
            this.mapPopup.setAnimationStyle(R.style.main_popupwindows_mode_anim);
            this.mapPopup.setFocusable(true);
            this.mapPopup.setOutsideTouchable(true);
            this.mapPopup.setBackgroundDrawable(new BitmapDrawable());
            this.mapPopup.showAsDropDown(this.spinnerLayout, 0, 0);
            this.mapPopup.setOnDismissListener(new ArrowResetListener(this.mapFilterId));
            this.mapFilterArrow.setBackgroundResource(R.drawable.mm_main_arrow_on);
            layout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    GamesListFragment.this.mapPopup.dismiss();
                    return false;
                }
            });
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    MapType map = GamesListFragment.this.mapTypes.get(position);
                    if(map != null && !map.isSelected()) {
                        EventReporter2.reportHomeMapClick(map.getName());
                        GamesListFragment.this.mapType = map.getType();
                        map.setSelected(true);
                        GamesListFragment.this.mapFilterText.setText(map.getName());
                        GamesListFragment.this.resetPageAndLoad();

                        for(int i = 0; i < GamesListFragment.this.mapTypes.size(); ++i) {
                            if(i != position) {
                                GamesListFragment.this.mapTypes.get(i).setSelected(false);
                            }
                        }

                        GamesListFragment.this.mapTypeAdapter.notifyDataSetChanged();
                        GamesListFragment.this.mapPopup.dismiss();
                    }

                }
            });
        } else {
            this.mapPopup.showAsDropDown(this.spinnerLayout, 0, 0);
            this.mapFilterArrow.setBackgroundResource(R.drawable.mm_main_arrow_on);
        }

    }

    /**
     * While this is true, the map filter button does not open the popup.
     */
    public void setMapPopupShowing(boolean isShowing) {
        this.mapPopupShowing = isShowing;
    }

    public void dismissMapPopup() {
        if(this.mapPopup != null && this.mapPopup.isShowing()) {
            this.mapPopup.dismiss();
        }

    }

    /**
     * Adds a request to netRequestGroup, first creating a new group when it is null or
     * unsubscribed. RxJava's CompositeSubscription unsubscribes anything added after it was
     * unsubscribed, so a request made after a cancel would otherwise stop at once. A null
     * subscription is skipped.
     */
    public void setRequest(Subscription subscription) {
        if(SubscriptionUtils.isNullOrUnsubscribed(this.netRequestGroup)) {
            this.netRequestGroup = new rx.subscriptions.CompositeSubscription();
        }

        if(subscription != null) {
            this.netRequestGroup.add(subscription);
        }

    }

    /**
     * Reloads on resume at most once per ten seconds. The gap is counted in whole seconds and must
     * exceed 10: 12.5 seconds gives 12 and reloads, while 10.9 seconds gives 10 and does not. The
     * first call always reloads. lastRefreshTime changes only here, so refresh or filter loads do
     * not restart the wait.
     */
    public void onResumeRefresh() {
        this.refreshVersionList();
        if(this.lastRefreshTime == null) {
            this.lastRefreshTime = new Date(System.currentTimeMillis());
            this.resetPageAndLoad();
        } else {
            this.nowTime = new Date(System.currentTimeMillis());
            long time1 = this.nowTime.getTime();
            long time2 = this.lastRefreshTime.getTime();
            long seconds = (time1 - time2) / 1000L;
            if(seconds > 10L) {
                this.lastRefreshTime = new Date(System.currentTimeMillis());
                this.resetPageAndLoad();
            }
        }

    }

    /**
     * Pull-to-refresh asks for request type 1 and reloads the first page.
     */
    @Override
    public void onRefresh() {
        this.requestType = 1;
        this.resetPageAndLoad();
    }

    /**
     * Load-more asks for the next page with request type 0 and appends it.
     */
    @Override
    public void onLoadMore() {
        this.isFirstPage = false;
        ++this.pageIndex;
        this.requestType = 0;
        this.refreshGames();
    }

    /**
     * The filter lists must exist before the views use them, and the views must exist before
     * selectDefaultVersion writes the filter label and starts the first load.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.initFilterData();
        this.initViews();
        this.selectDefaultVersion();
    }

    /**
     * The host activity must implement ScrollPositionListener; otherwise attaching fails with a
     * ClassCastException naming the activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            this.positionListener = (ScrollPositionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement Listener");
        }
    }

    /**
     * Server pushes and event bus events are registered once per fragment instance, before the
     * view is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.registerCallbacks();
        EventBusUtils.registerSubscriber(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_game_list, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * The first resume after hasResumed is false skips the timed refresh. A pre-draw listener is
     * added on each resume, so frames keep scheduling position reports, which retryCount bounds.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(hasResumed) {
            this.onResumeRefresh();
        }

        hasResumed = true;
        this.gameListView.getViewTreeObserver().addOnPreDrawListener(this::onPreDraw);
    }

    /**
     * Moves the lobby to another server. It shows the progress bar, clears the list, clears
     * hasResumed and cancels pending login requests. It then switches by user id when not logged
     * in, or with the full profile otherwise. Because games is now empty, the connect event
     * handler reloads the list once the client reports a connection.
     */
    public void onSwitchServer() {
        this.switchStartTime = 0L;
        this.serverConnectTime = 0L;
        com.orhanobut.logger.Logger.d("-----switchServerIpAction()----");
        ServerConfig.getServerInfo();
        this.progressBar.setVisibility(0);
        this.games.clear();
        this.gameAdapter.notifyDataSetChanged();
        this.gameListView.setPullLoadEnable(false);
        hasResumed = false;
        this.switchStartTime = System.currentTimeMillis();
        SubscriptionUtils.unsubscribeQuietly(this.netRequestGroup);
        if(!UserManager.getInstance().isLoggedIn()) {
            this.connectWithUserId();
        } else {
            this.loginWithUserInfo();
        }

    }

    /**
     * Implemented by the host activity to receive the first row's screen position.
     */
    public interface ScrollPositionListener {
        void onPositionChanged(int x, int y);
    }

    /**
     * Turns the arrow of the popup that closed back to its normal image; the id picks which arrow.
     */
    private class ArrowResetListener implements PopupWindow.OnDismissListener {
        private final int mapArrow = 1;
        private final int versionArrow = 2;
        private int arrowId;

        public ArrowResetListener(int id) {
            this.arrowId = id;
        }

        @Override
        public void onDismiss() {
            if(this.arrowId == this.mapArrow) {
                GamesListFragment.this.mapFilterArrow.setBackgroundResource(R.drawable.mm_main_arrow_normal);
            } else if(this.arrowId == this.versionArrow) {
                GamesListFragment.this.versionFilterArrow.setBackgroundResource(R.drawable.mm_main_arrow_normal);
            }

        }
    }

    /**
     * The version popup opens on every tap, the map popup only while mapPopupShowing is false.
     */
    private class FilterClickListener implements View.OnClickListener {
        private FilterClickListener() {
        }

        @Override
        public void onClick(View view) {
            switch(view.getId()) {
                case R.id.version_filter:
                    GamesListFragment.this.showVersionPopup();
                    break;
                case R.id.game_map_filter:
                    if(!GamesListFragment.this.mapPopupShowing) {
                        GamesListFragment.this.showMapTypePopup();
                    }
            }

        }
    }

    /**
     * Row 0 is ignored and the other rows are shifted down by one to index games; with no network
     * a toast is shown instead of joining.
     */
    private class GameItemClickListener implements AdapterView.OnItemClickListener {
        private GameItemClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            if(position != 0) {
                if(!CommonUtils.isNetworkAvailable(GamesListFragment.this.getActivity())) {
                    ToastUtils.showShortText(GamesListFragment.this.getString(R.string.mm_network_available));
                } else {
                    GamesListFragment.this.enterGame(position - 1);
                }
            }

        }
    }
}
