/*
 * Builds and runs an overlay window with a left menu of features and a right area holding one
 * panel per feature. The constructor inflates the views, registers float-bus listeners and
 * subscribes to EventBus; show and hide add and remove the root view through the WindowManager and
 * track this in attached. A menu selection hides every panel and reveals the one matching the item
 * id, refreshing some panels only on first use. Player lists reach the player panel as messages to
 * the handler, and EventBus list events also drive VIP toasts by comparing each list with the one
 * received before.
 */
package com.mivelin.multiplayermaster.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.core.analytics.DensityUtil;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.floatwindow.players.FloatHelper;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatEventBus;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatWindowManager;
import com.mivelin.multiplayermaster.floatwindow.manager.ServiceHelper;
import com.mivelin.multiplayermaster.floatwindow.manager.values.IntValue;
import com.mivelin.multiplayermaster.floatwindow.model.SelectionListener;
import com.mivelin.multiplayermaster.floatwindow.model.Tagged;
import com.mivelin.multiplayermaster.floatwindow.model.WindowInfo;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.GameSettingPanel;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.InviteFriendLayer;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.MapBackupLayer;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.Player.PlayerFrameLayout;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.Player.PlayerMemberLayout;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.ScreenShotLayer;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.TransferLayer;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.VoiceLayer;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.skin.FourDSkinLayout;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.skin.SkinLayout;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.skin.SkinView;
import com.mivelin.multiplayermaster.floatwindow.view.MainViewLeftMenu;
import com.mivelin.multiplayermaster.mainexport.UmengReporter;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;
import com.mivelin.multiplayermaster.serverapi.netgen.params.GameConfigParams;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主浮窗
 */
public class MainFloatWindow {

    /**
     * Created only when the game is idle at view creation; its container mapBackupShow is always
     * looked up.
     */
    private MapBackupLayer mapBackupLayer;
    private FrameLayout mapBackupShow;
    private FrameLayout gameSettingShow;
    private FrameLayout transferShow;

    /**
     * 皮肤
     */
    private SkinLayout skinShow;
    private SkinView normalSkinLayout;
    private FourDSkinLayout fourDSkinLayout;

    private FrameLayout voiceShow;

    /**
     * True while floatView is added to the window manager; it guards addView and removeView so
     * each happens once per show and hide cycle.
     */
    private boolean attached = false;
    View floatView = null;
    private Activity activity = null;
    /**
     * Supplied by the creator and called with floatView after the window is hidden by a tap on the
     * outer layer or by the back key.
     */
    View.OnClickListener clickListener = null;

    private PlayerMemberLayout playerPresenter = null;
    private InviteFriendLayer inviteFriendLayer = null;
    private GameSettingPanel gameSettingLayer = null;
    private TransferLayer transferLayer = null;

    PlayerFrameLayout playerFrameLayout = null;
    private VoiceLayer voiceLayer = null;

    private RelativeLayout rightLayer = null;

    /**
     * These Init flags start true and are cleared once the matching panel has been handled on its
     * first selection, so later selections skip the refresh.
     */
    private boolean gameSettingInit = true;
    private boolean transferInit = true;
    private boolean skinInit = true;
    private boolean voiceInit = true;

    View mainLayer = null;

    private MainViewLeftMenu leftMenu = null;
    private Tagged selectedItem = null;

    /**
     * Static text of the last player count shown; a list of 3 players sets it to "3", and the
     * value is shared by all instances.
     */
    public static String playerCount = "0";
    private ScreenShotLayer screenShotLayer = null;
    /**
     * Static, so each createView call overwrites the manager and params used by every instance.
     */
    private static WindowManager windowManager;
    private static WindowManager.LayoutParams windowParams;

    private boolean mapBackupInit = true;

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * created the window; codes 0, 1, 3 and 4 map to player presenter actions, and other codes are
     * ignored.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            List<GamePlayerInfo> players;
            switch (msg.what) {
                case 0:
                    playerPresenter.onShow();
                    break;
                case 1:
                    playerPresenter.refresh();
                    break;
                case 3:
                    // Code 3 carries the list in obj; sendPlayers posts it only with a non-empty
                    // list.
                    players = (List<GamePlayerInfo>) msg.obj;
                    Logger.d("huehn check name : players.size = " + players.size());
                    playerPresenter.showPlayers(players);
                    MainFloatWindow.playerCount = players.size() + "";
                    break;
                case 4:
                    playerPresenter.refreshCountAndList();
                    break;

            }
        }
    };

    /**
     * 响应layer点击事件
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Only the release of a touch acts, and only on the outer main layer; a release on the
            // left or right layer is consumed without closing the window.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (view.getId() == com.mivelin.multiplayermaster.floatwindow.AppResources.IdRes.mian_layer) {
                    hide();
                    clickListener.onClick(floatView);
                }
            }
            // Returning true consumes every event, including ACTION_DOWN, which the view needs in
            // order to receive the later ACTION_UP.
            return true;
        }
    };

    /**
     * 按返回键时延迟关闭主浮窗
     */
    View.OnKeyListener keyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Back is consumed on both down and up so nothing else handles it, but only the up
            // event schedules the close.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    delayedHide();
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Last list delivered by EventBus; it stays null until the first list event, and the VIP toast
     * logic uses that null to detect the first delivery.
     */
    private List<GamePlayerInfo> players = null;

    /**
     * activity must be set before init, because createView inflates views and gets the window
     * service through it; listeners are registered only after the views exist.
     */
    public MainFloatWindow(Activity activity, View.OnClickListener listener) {
        clickListener = listener;
        this.activity = activity;

        init();
        registerCallbacks();
        EventBusUtils.registerSubscriber(this);
    }

    /**
     * Called on reconnect with a game id: it stores the id in the shared game config if one
     * exists, and marks the menu connected even when the config is null.
     */
    void onIndexChanged(int gameId) {
        GameConfigParams config = ServiceHelper.getGameConfig();

        if (config != null) {
            config.gameId = gameId;
            Logger.d("sion==> GameConfigParams available is :" + config.available);
        } else {
            Logger.d("sion==> GameConfigParams null");
        }

        setConnected(true);
    }

    private void sendPlayers(List<GamePlayerInfo> players) {
        // Null and empty lists are dropped, so an empty list never clears the shown players or
        // resets playerCount.
        if ((players != null) && (players != null && players.size() > 0)) {
            Message message = new Message();
            message.obj = players;
            message.what = 3;
            handler.sendMessage(message);
        }
    }

    private void createView() {
        // Inflated without a parent; it becomes a top-level window only when show adds it to the
        // window manager.
        floatView = LayoutInflater.from(activity).inflate(com.mivelin.multiplayermaster.floatwindow.AppResources.LayoutRes.main_float_layout, null);
        floatView.setTag(com.mivelin.multiplayermaster.floatwindow.AppResources.LayoutRes.main_float_layout);
        floatView.setOnKeyListener(keyListener);
        // Focusable in touch mode so the root view can take focus and receive the back key through
        // keyListener.
        floatView.setFocusableInTouchMode(true);

        leftMenu = (MainViewLeftMenu) floatView.findViewById(com.mivelin.multiplayermaster.floatwindow.AppResources.IdRes.main_left_menu);

        // Each item's id is the value that MenuSelectListener switches on; items are added as ids
        // 0, 1, 2, 4, 7, 8, then 5 only when the game is idle, then 3, so menu order differs from
        // id order.
        leftMenu.addItem(new WindowInfo(0, com.mivelin.multiplayermaster.floatwindow.AppResources.DrawableRes.players,
                activity.getResources().getString(AppResources.StringRes.game_player_text),
                            AppResources.DrawableRes.players_vip));
        leftMenu.addItem(new WindowInfo(1, com.mivelin.multiplayermaster.floatwindow.AppResources.DrawableRes.ic_gamesetting,
                activity.getResources().getString(AppResources.StringRes.game_setting_text),
                                    AppResources.DrawableRes.ic_gamesetting_vip));
        leftMenu.addItem(new WindowInfo(2, com.mivelin.multiplayermaster.floatwindow.AppResources.DrawableRes.ic_screenshot,
                activity.getResources().getString(AppResources.StringRes.screen_shot_text),
                                    AppResources.DrawableRes.ic_screenshot_press_vip));
        leftMenu.addItem(new WindowInfo(4, com.mivelin.multiplayermaster.floatwindow.AppResources.DrawableRes.mm_float_transfer,
                activity.getResources().getString(AppResources.StringRes.mm_float_transfer),
                                   AppResources.DrawableRes.mm_float_transfer_vip));
        leftMenu.addItem(new WindowInfo(7, AppResources.DrawableRes.mm_float_skin_tab,
                    activity.getResources().getString(AppResources.StringRes.skin_tag_text),
                            AppResources.DrawableRes.mm_float_skin_tab_vip));

        leftMenu.addItem(new WindowInfo(8, AppResources.DrawableRes.mm_float_voice_tag,
                    activity.getResources().getString(AppResources.StringRes.mm_float_voice_tag_text),
                            AppResources.DrawableRes.mm_float_voice_tag_vip));

        //地图备份
        if (GameState.isIdle())
            leftMenu.addItem(new WindowInfo(5, AppResources.DrawableRes.mm_float_mapbackup,
                    activity.getResources().getString(AppResources.StringRes.mm_float_item_map_backups),
                                            AppResources.DrawableRes.mm_float_mapbackup_vip));

        leftMenu.addItem(new WindowInfo(3, com.mivelin.multiplayermaster.floatwindow.AppResources.DrawableRes.add_normal,
                activity.getResources().getString(AppResources.StringRes.invite_player_text),
                                    AppResources.DrawableRes.add_normal_press_vip));
        leftMenu.refreshItems();
        leftMenu.setOnSelectListener(new MenuSelectListener());

        playerFrameLayout = (PlayerFrameLayout) floatView.findViewById(com.mivelin.multiplayermaster.floatwindow.AppResources.IdRes.mm_float_player_framelayout);
        inviteFriendLayer = (InviteFriendLayer) floatView.findViewById(AppResources.IdRes.invite_friend_layout);
        // The player presenter comes from the player frame; the handler's messages act on it.
        playerPresenter = playerFrameLayout.getPlayerMember();

        rightLayer = (RelativeLayout) floatView.findViewById(AppResources.IdRes.right_layer);

        // The settings, transfer and voice panels are built in code, and their root views are
        // added into placeholder frames that start hidden.
        gameSettingLayer = new GameSettingPanel(activity);
        gameSettingShow = (FrameLayout) floatView.findViewById(AppResources.IdRes.game_setting_show);
        View gameSettingLayer_view = gameSettingLayer.rootView;
        gameSettingShow.addView(gameSettingLayer_view);
        gameSettingShow.setVisibility(View.GONE);

        transferLayer = new TransferLayer(activity);
        transferShow = (FrameLayout) floatView.findViewById(AppResources.IdRes.mm_float_transfer_show);
        View transferLayer_view = transferLayer.rootView;
        transferShow.addView(transferLayer_view);
        transferShow.setVisibility(View.GONE);

        //地图备份
        mapBackupShow = (FrameLayout) floatView.findViewById(AppResources.IdRes.mm_float_mapBackUp_show);
        // When the game is not idle, mapBackupLayer stays null while its empty frame is still
        // hidden by resetLayers.
        if (GameState.isIdle()) {
            mapBackupLayer = new MapBackupLayer(activity);
            View mapBackupLayer_view = mapBackupLayer.contentView;
            mapBackupShow.addView(mapBackupLayer_view);
            mapBackupShow.setVisibility(View.GONE);
        }

        screenShotLayer = (ScreenShotLayer) floatView.findViewById(AppResources.IdRes.screen_shot_layer);

        //皮肤
        skinShow = (SkinLayout) floatView.findViewById(AppResources.IdRes.mm_float_skin_show);

        //声音
        voiceLayer = new VoiceLayer(activity);
        voiceShow = (FrameLayout) floatView.findViewById(AppResources.IdRes.mm_float_voice_show);
        View voiceShow_view = voiceLayer.rootView;
        voiceShow.addView(voiceShow_view);
        voiceShow.setVisibility(View.GONE);

        mainLayer = floatView.findViewById(AppResources.IdRes.mian_layer);
        View left = floatView.findViewById(AppResources.IdRes.left_layer);
        View right = floatView.findViewById(AppResources.IdRes.right_layer);

        // VIP users get framed backgrounds with side padding converted from dp to pixels.
        if (FloatHelper.isVip()) {
            left.setBackgroundResource(AppResources.DrawableRes.float_main_left_bg);
            left.setPadding(DensityUtil.dpToPx(4.0F), 0, DensityUtil.dpToPx(4.0F), 0);
            right.setBackgroundResource(AppResources.DrawableRes.float_main_right_bg);
            right.setPadding(DensityUtil.dpToPx(6.0F), 0, DensityUtil.dpToPx(4.0F), 0);
        }
        // The same listener goes on all three layers and uses the view id to tell the outer layer
        // from the panels.
        mainLayer.setOnTouchListener(touchListener);
        left.setOnTouchListener(touchListener);
        right.setOnTouchListener(touchListener);

        // The params keep the default size and type; the flags make the overlay fullscreen and
        // dismiss the keyguard.
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        windowParams = new WindowManager.LayoutParams();
        windowParams.format = PixelFormat.RGBA_8888;
        windowParams.gravity = Gravity.CENTER;
        windowParams.flags = WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // Hides every panel; resetToDefault then selects the players item and shows the player
        // frame.
        resetLayers();

        resetToDefault();
    }

    private void showInviteLayer() {
        inviteFriendLayer.setVisibility(View.VISIBLE);

    }

    private void resetLayers() {
        inviteFriendLayer.hide();
        screenShotLayer.hide();
        gameSettingShow.setVisibility(View.GONE);
        transferShow.setVisibility(View.GONE);
        mapBackupShow.setVisibility(View.GONE);
        playerFrameLayout.setVisibility(View.GONE);
        skinShow.setVisibility(View.GONE);
        voiceShow.setVisibility(View.GONE);
    }

    private void showPlayerFrame() {
        playerFrameLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Runs before each menu switch so that only the chosen panel is visible afterwards; unlike
     * resetLayers, it hides the invite layer through visibility rather than its hide method.
     */
    private void hideSubLayers() {
        playerFrameLayout.setVisibility(View.GONE);
        inviteFriendLayer.setVisibility(View.GONE);
        screenShotLayer.hide();
        gameSettingShow.setVisibility(View.GONE);
        transferShow.setVisibility(View.GONE);
        mapBackupShow.setVisibility(View.GONE);
        skinShow.setVisibility(View.GONE);
        voiceShow.setVisibility(View.GONE);
    }

    /**
     * Selecting item 0 highlights the players entry; the player panel is then shown and refreshed.
     */
    private void resetToDefault() {
        leftMenu.setSelect(0);
        hideSubLayers();
        showPlayers();
    }

    private void showPlayers() {
        playerFrameLayout.setVisibility(View.VISIBLE);
        refreshPlayers();
    }

    final void onDisconnected() {
        setConnected(false);
    }

    private void delayedHide() {
        // Posts to floatView's queue, so 200 ms later, on the UI thread, the window is removed and
        // clickListener is notified.
        floatView.postDelayed(DismissTask.create(MainFloatWindow.this), 200);
    }

    /**
     * Does nothing without a game config; otherwise it refreshes the menu and posts the current
     * player list, which reaches the panel only if it is non-empty.
     */
    private void refreshPlayers() {
        GameConfigParams config = ServiceHelper.getGameConfig();
        if (config != null) {
            leftMenu.refreshItems();
            sendPlayers(PlayerListManager.getInstance().getPlayers());
        }
    }

    private void showMainLayer() {
        mainLayer.setVisibility(View.VISIBLE);
    }

    public void updatePlayerFrame() {
        playerFrameLayout.refreshAll();
    }

    /**
     * Only the left menu shows the connection state; nothing else here reacts to it.
     */
    public void setConnected(final boolean isConnect) {
        leftMenu.setConnectState(isConnect);
    }

    public void init() {
        createView();
    }

    /**
     * The EventBus subscription is dropped and the transfer layer released whether or not the
     * window is attached at that moment.
     */
    public void destroy() {
        if (attached) {
            windowManager.removeView(floatView);
            attached = false;
        }
        EventBusUtils.unregisterSubscriber(this);

        transferLayer.release();
    }

    /**
     * The main layer is made visible on every call, but attaching, and the player refresh when the
     * players item is selected, happen only when not yet attached.
     */
    public void show() {
        showMainLayer();
        if (!attached) {
            windowManager.addView(floatView, windowParams);
            attached = true;

            if (leftMenu.getCurSelectId() == 0) {
                // 显示用户数据
                refreshPlayers();
            }
        }
    }

    /**
     * Does nothing when not attached, so repeated calls remove the view only once.
     */
    public void hide() {
        if (attached) {
            windowManager.removeView(floatView);
            attached = false;
        }
    }

    /**
     * Each listener holds this window as its owner: disconnect, reconnect and applied events route
     * back to onDisconnected, onIndexChanged and the player frame's apply count.
     */
    public void registerCallbacks() {
        FloatEventBus.register(FloatEventBus.EventType.DISCONNECT, DisconnectCallback.create(this));
        FloatEventBus.register(FloatEventBus.EventType.RECONNECTED, ReconnectCallback.create(this));
        FloatEventBus.register(FloatEventBus.EventType.ON_APPLIED_LISTENER, AppliedCallback.create(this));

    }

    // events

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntValue event) {
        // Reacts only while attached; code 0 makes the player presenter run its show logic.
        if (attached) {
            handler.sendEmptyMessage(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FloatWindowManager.VisibilityEvent event) {
        // Hidden events are ignored; a visible event refreshes players even if this window is not
        // attached.
        if (event.visible) {
            refreshPlayers();
        }
    }

    /**
     * Toast rule, traced: with an old list holding A as expired and a new list holding A and B
     * both active, A gets a toast for going from expired to active and B gets one as newly joined;
     * an A that was already active, or any expired player, gets none. On the first list only the
     * current user can get a toast, if their VIP is active.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(List<GamePlayerInfo> value) {
        // 新加入的玩家或vip由过期变为未过期的玩家需要提示
        if (null != players) {
            for (GamePlayerInfo newPlayer : value) {
                // The current user is skipped here and considered only on the first delivery.
                if (newPlayer.id != GameState.personalInfo.getUserId()) {
                    boolean toTrue = true;
                    for (GamePlayerInfo old : players) {
                        // A match replaces the default with the old player's expiry flag; a player
                        // absent from the old list keeps true and counts as newly joined.
                        if (newPlayer.id == old.id) {
                            // 旧数据中vip未过期则不提示
                            toTrue = old.vipIsExpire;
                            break;
                        }
                    }

                    if (!newPlayer.vipIsExpire && toTrue) {
                        FloatHelper.showVipToast(newPlayer.nickName, newPlayer.vipLevel);
                    }

                }
            }
        } else {
            if (!GameState.personalInfo.isVipIsExpire()) {
                FloatHelper.showVipToast(GameState.personalInfo.getNickName(), GameState.personalInfo.getVipLevel());
            }
        }
        // Stored even when detached, so the next comparison uses this list.
        players = value;


        // Posted only while attached; otherwise the panel picks up players on its next refresh.
        if (attached) {
            sendPlayers(value);
        }
    }

    /**
     * Every selection hides all panels first, then shows only the one for the chosen index.
     */
    private class MenuSelectListener implements SelectionListener {

        public MenuSelectListener() {
        }

        @Override
        public void onIndexChanged(int index) {
            hideSubLayers();
            switch (index) {
                case 0: // 玩家
                    showPlayerFrame();
                    refreshPlayers();
                    UmengReporter.reportSiderEvent("_player", "type", "floatwindow_function_click");
                    break;
                case 1: // 游戏设置
                    // A break inside this try leaves the switch and skips the report when the
                    // settings layer is null; any exception is printed and swallowed.
                    try {
                        if (gameSettingShow != null) {
                            gameSettingShow.setVisibility(View.VISIBLE);
                            if (gameSettingInit) {
                                if (gameSettingLayer == null) {
                                    break;
                                }
                                gameSettingLayer.refresh();
                                gameSettingInit = false;
                            }
                            UmengReporter.reportSiderEvent("_setting", "type", "floatwindow_function_click");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2: // 截图
                    screenShotLayer.show();
                    UmengReporter.reportSiderEvent("_screenshot", "type", "floatwindow_function_click");
                    break;
                case 4: // 传送
                    if (transferShow != null) {
                        transferShow.setVisibility(View.VISIBLE);
                        // The flag is cleared only after a refresh, so a null layer leaves it set
                        // and the refresh is tried again next time.
                        if (transferInit) {
                            if (transferLayer == null) {
                                break;
                            }
                            transferLayer.refresh();
                            transferInit = false;
                        }
                        UmengReporter.reportSiderEvent("_transfer", "type", "floatwindow_function_click");
                    }

                    break;

                case 7: // 皮肤
                    if (skinShow != null) {
                        skinShow.setVisibility(View.VISIBLE);

                        // If either skin layout is null, the case exits with skinInit still true,
                        // so both layouts are looked up again next time and the normal one may be
                        // refreshed again.
                        if (skinInit) {
                            normalSkinLayout = skinShow.getNormalSkinLayout();
                            if (normalSkinLayout == null)
                                break;
                            normalSkinLayout.refresh();

                            fourDSkinLayout = skinShow.getFourDSkinLayout();
                            if (fourDSkinLayout == null)
                                break;
                            fourDSkinLayout.refresh();

                            skinInit = false;
                        }
                        UmengReporter.reportSiderEvent("_skin", "type", "floatwindow_function_click");
                    }

                    break;
                case 8: // 声音
                    if (voiceShow != null) {
                        voiceShow.setVisibility(View.VISIBLE);
                        // Voice has no refresh step; its flag is simply cleared on first
                        // selection.
                        if (voiceInit) {
                            if (voiceLayer == null) {
                                break;
                            }
                            voiceInit = false;
                        }
                        UmengReporter.reportSiderEvent("_voice", "type", "floatwindow_function_click");
                    }
                    break;
                case 5: // 地图备份
                    if (mapBackupShow != null) {
                        mapBackupShow.setVisibility(View.VISIBLE);
                        // The first visit refreshes the map backup panel; this case reports no
                        // analytics event.
                        if (mapBackupInit && transferLayer != null) {
                            mapBackupLayer.refresh();
                            mapBackupInit = false;
                        }
                    }
                    break;
                case 3: // 邀请玩家
                    // Unlike the other panels, the invite layer is only made visible, with no
                    // refresh or report.
                    showInviteLayer();
                    break;
                default:
                    break;
            }

        }
    }
}
