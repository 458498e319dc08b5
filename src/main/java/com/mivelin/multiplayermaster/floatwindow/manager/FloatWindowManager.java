/*
 * Drives the floating overlay shown over a game activity. bindActivity stores the activity,
 * registers command hooks, subscribes to the event bus and binds the float service, and when a
 * game is active it also builds either the game view or the logo, panel and radar views. Game
 * enter and leave commands then hand work to tasks built around this manager, while the service
 * connection rebinds on disconnect and registers a remote handler on connect. The logo and the
 * panel share one click listener that swaps between them by view tag. hide destroys the views and
 * resets FloatEventBus, and most UI work is skipped while GameState reports paused.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivelin.multiplayermaster.aidllibrary.McOnlineFloatInterface;
import com.mivelin.multiplayermaster.aidllibrary.aidlservice.McOnlineFloatService;
import com.mivelin.multiplayermaster.core.BaseMultiplayer;
import com.mivelin.multiplayermaster.core.analytics.AppDirectory;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.EventReporter;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.jni.AimJni;
import com.mivelin.multiplayermaster.core.jni.NativeEventRegistry;
import com.mivelin.multiplayermaster.core.launcher.GameSession;
import com.mivelin.multiplayermaster.core.launcher.ProcessMonitor;
import com.mivelin.multiplayermaster.core.listener.EmptyMarker;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.FloatLogoView;
import com.mivelin.multiplayermaster.floatwindow.MainFloatWindow;
import com.mivelin.multiplayermaster.floatwindow.VoiceChatFloatView;
import com.mivelin.multiplayermaster.floatwindow.manager.values.StringValue;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;
import com.mivelin.multiplayermaster.floatwindow.manager.skin.SkinManager;
import com.mivelin.multiplayermaster.floatwindow.model.ImageItem;
import com.mivelin.multiplayermaster.floatwindow.model.SwitchState;
import com.mivelin.multiplayermaster.floatwindow.model.WindowListener;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerManager;
import com.mivelin.multiplayermaster.floatwindow.players.ScreenCapture;
import com.mivelin.multiplayermaster.floatwindow.view.RightRadarWindow;
import com.mivelin.multiplayermaster.floatwindow.view.ScreenshotResultDialog;
import com.mivelin.multiplayermaster.floatwindow.view.dialog.ScreenshotTransferDialog;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.GameViewPanel;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation.GameInfoFloatWindow;
import com.mivelin.multiplayermaster.mainexport.UmengReporter;
import com.mivelin.multiplayermaster.mainexport.command.Command;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FloatWindowManager implements WindowListener{
    public static int retryCount = 0;
    /**
     * Set in bindActivity. It is package-visible because the listener classes in this package
     * finish it directly.
     */
    Activity activity = null;

    /**
     * Latches to true the first time the onGameEnter branch runs. While idle, that branch
     * therefore runs only once; while running, it runs on every enter.
     */
    boolean hostEnteredGame = false;
    FloatLogoView floatLayer = null;
    MainFloatWindow floatPanel = null;
    RightRadarWindow mainFloatView = null;
    private ScreenshotResultDialog captureDialog = null;

    /**
     * Set through setExpanded. bindActivity reads it to choose between the game view and the
     * standard views, and onGameEnter reads it to choose which refresh task to start.
     */
    boolean mainViewShown = false;

    private GameViewPanel gameView = null;
    private GameInfoFloatWindow warGameView = null;

    /**
     * Built in onGameEnter. If construction throws, the field keeps its earlier value, which may
     * be null.
     */
    VoiceChatFloatView gameMainView = null;

    public static interface VisibilityListener {
        public void onVisibilityChanged(boolean isVisible);
    }

    public static class VisibilityEvent extends com.mivelin.multiplayermaster.floatwindow.manager.VisibilityEvent {
        public VisibilityEvent(boolean visible) {
            super(visible);
        }
    }

    /**
     * Static and shared by every manager instance. It stays null until the first add, which is why
     * readers check for null before iterating.
     */
    public static Set<VisibilityListener> visibilityListeners = null;

    /**
     * The set is created on first use. A null listener is ignored, and adding the same listener
     * twice keeps one entry because the set is a HashSet.
     */
    public static void addVisibilityListener(VisibilityListener listener) {
        if (visibilityListeners == null) {
            visibilityListeners = new HashSet<VisibilityListener>();
        }
        if (listener != null) {
            visibilityListeners.add(listener);
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // re-bind immediately.
            bindFloatService();
            // Runs after the rebind request. It records in the ipc_disconnected event whether this
            // process is still alive.
            boolean isLive=ProcessMonitor.isCurrentProcessRunning();
            EventReporter.saveGameEvent(new Object[]{"ipc_disconnected", isLive});
            com.orhanobut.logger.Logger.e("====> ipc_disconnected   "+isLive);
            logEvent("onServiceDisconnected");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The proxy must be stored first, because reportToService reads it back through
            // ServiceHelper.getService.
            ServiceHelper.setService(McOnlineFloatInterface.Stub.asInterface(service));
            reportToService();
            // The panel exists only after initViews has run, and it is left alone while paused.
            if(!shouldSkipUi() && floatPanel != null){
                floatPanel.updatePlayerFrame();
            }
            logEvent("onConnected");

            // Update status.
            EventBusUtils.postEvent(new VisibilityEvent(true));

            // Close the side view if the game is pvp.
            checkPvpMode();
        }
    };

    /**
     * Both the logo and the panel use this listener. Each view must carry an Integer tag, because
     * unboxing a null tag throws. A tag that matches neither branch still refreshes the radar.
     */
    View.OnClickListener floatClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int tagId = (int) view.getTag();
            if(tagId == AppResources.DrawableRes.mm_float_logo){
                floatLayer.hideLogo();
                floatPanel.show();

                ServiceHelper.sendEvent("onShowFloatMainView", new String[0]);

                UmengReporter.reportFloatWindowClick("floatwindow_click");

                // Update status.
                if (visibilityListeners != null) {
                    // Observable.from walks the listener set. An exception thrown by one listener
                    // ends the walk and is passed to the error handler.
                    rx.Observable.from(visibilityListeners).subscribe(NotifyHiddenAction.getInstance(), LogoClickErrorHandler.getInstance());
                }
            } else if(tagId == AppResources.LayoutRes.main_float_layout) {
                // hide
                floatLayer.showLogo();
                floatPanel.hide();

                // Update status.
                if (visibilityListeners != null) {
                    rx.Observable.from(visibilityListeners).subscribe(NotifyShownAction.getInstance(), PanelClickErrorHandler.getInstance());
                }
            }

            // Refresh the side view.
            if (mainFloatView != null) {
                // Runs after either branch, so the radar follows every logo or panel tap.
                mainFloatView.refresh();
            }
        }
    };

    /**
     * The dialog cannot be cancelled by touch or back. It is kept in captureDialog so that
     * scanSavedImage can close it later.
     */
    private void showScreenshotDialog(ImageItem item) {
        if(!shouldSkipUi()) {
            this.captureDialog = new ScreenshotResultDialog(activity);
            this.captureDialog.setCanceledOnTouchOutside(false);
            this.captureDialog.setCancelable(false);
            this.captureDialog.show();
            // The screenshot is set after show, once Dialog.show has run the dialog's onCreate.
            this.captureDialog.setScreenshot(item);
        }
    }

    /**
     * Shows a toast only when AppDirectory reports the easter egg; otherwise the text is dropped.
     */
    private void logEvent(String text){
        if(AppDirectory.hasEasterEgg()){
            ToastUtils.showShortText(text);
        }
    }

    final void showFloatPopup(ImageItem item) {
        if (!shouldSkipUi()) {
        final ScreenshotTransferDialog dialog = new ScreenshotTransferDialog(activity);
        dialog.show();
        // Clearing these two flags after show lets the dialog take focus and receive the soft
        // keyboard, and the soft input mode then asks for the keyboard to open.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.setScreenshot(item);
        }
    }

    final void showImageResult(ImageItem item) {
        if(!shouldSkipUi()) {
            scanSavedImage(item);
        }
    }

    // Index -500 opens the transfer popup; otherwise a thumbnail shows the result dialog.
    final void onImageSaved(int index, Bitmap bitmap, ImageItem item) {
        // For example, index -500 opens the popup whatever the bitmap is. Index 3 with a bitmap
        // opens the result dialog, and index 3 with a null bitmap goes through showImageResult,
        // which closes that dialog and scans the file.
        if (index != -500) {
            if (bitmap != null) {
                showScreenshotDialog(item);
            } else {
                showImageResult(item);
            }
        } else {
            showFloatPopup(item);
        }
    }

    /**
     * Closes any result dialog that is still showing and clears the capture target. It then asks
     * the media scanner to index the saved file as a PNG, passing no completion callback.
     */
    private void scanSavedImage(ImageItem item) {
        if (captureDialog != null && captureDialog.isShowing()) {
            captureDialog.dismiss();
            captureDialog = null;
        }
        ScreenCapture.setTargetView(null);
        String[] filePaths = {item.getFile().getAbsolutePath()};
        String[] mimeTypes = {"image/png"};
        MediaScannerConnection.scanFile(activity, filePaths, mimeTypes, null);
    }

    /**
     * Mode 1 builds only warGameView. Mode 0 and every other value build only gameView.
     */
    private void createGameView(){
        switch (GameState.getModeIndex()) {
            case 0:
                gameView = new GameViewPanel(activity);
                break;

            case 1:
                warGameView = new GameInfoFloatWindow(activity);
                break;

            default:
                gameView = new GameViewPanel(activity);
                break;
        }
    }

    /**
     * Uses the same mode mapping as createGameView, so the view for the current mode must already
     * exist.
     */
    final void refreshGameView(){
            switch (GameState.getModeIndex()) {
                case 0:
                    gameView.show();
                    break;

                case 1:
                    warGameView.show();
                    break;

                default:
                    gameView.show();
                    break;
            }
    }

    /* If on pvp map, close side view, return true. */
    private boolean checkPvpMode() {
        boolean isPvp = false;
        // getGameInfo is read twice. StringUtils.equals returns false for a null name, and the
        // match is case-sensitive on "PVP".
        if (GameSession.getGameInfo() != null
                && org.apache.commons.lang3.StringUtils.equals(GameSession.getGameInfo().mapTypeName, "PVP")){

            if (mainFloatView != null){
                mainFloatView.destroy();
                // Clearing the field lets a later SwitchState with enabled set rebuild the radar.
                mainFloatView = null;
            }
            isPvp = true;
        }
        return isPvp;
    }

    private void bindFloatService(){
        Intent intent=new Intent(activity, McOnlineFloatService.class);
        // BIND_AUTO_CREATE starts the service if it is not already running. This runs from
        // bindActivity and again on every disconnect.
        activity.bindService(intent,serviceConnection,activity.BIND_AUTO_CREATE);
    }

    /**
     * Does nothing when no activity is bound. A VIP whose membership has not expired sees
     * mm_be_kicked_vip, and everyone else sees mm_be_kicked_no_vip.
     */
    final void showKickedDialog(){
        if(activity!=null) {
            View view = LayoutInflater.from(activity).inflate(AppResources.LayoutRes.be_kicked_tip_layer, null);
            TextView textView = (TextView) view.findViewById(AppResources.IdRes.rebirth_msg);
            if(!GameState.personalInfo.isVipIsExpire()){
                textView.setText(activity.getString(AppResources.StringRes.mm_be_kicked_vip));
            }else{
                textView.setText(activity.getString(AppResources.StringRes.mm_be_kicked_no_vip));
            }
            AlertDialog dialog = new AlertDialog.Builder(activity).create();
            dialog.show();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // The content view is set after show, once AlertDialog has installed its own layout,
            // so the custom view replaces that layout.
            dialog.getWindow().setContentView(view);
            TextView confirmText = (TextView) view.findViewById(AppResources.IdRes.confirm_text_btn);
            confirmText.setOnClickListener(DismissAndFinishListener.create(FloatWindowManager.this, dialog));
        }
    }

    /**
     * The dialog cannot be cancelled. Its confirm button only finishes the activity, and the
     * dialog goes away together with that activity.
     */
    final void showHostOutlineTip() {
        {
            //host left game, close floating window
            View view = LayoutInflater.from(activity).inflate(AppResources.LayoutRes.host_outline_tip_layer, null);
            AlertDialog dialog = new AlertDialog.Builder(activity).create();
            dialog.show();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setContentView(view);
            TextView confirmText = (TextView) view.findViewById(AppResources.IdRes.confirm_text_btn);
            confirmText.setOnClickListener(FinishActivityListener.create(FloatWindowManager.this));

        }
    }

    /**
     * Only hides the views and keeps them, so refreshViews can show them again. hide, by contrast,
     * destroys them.
     */
    final void releaseViews() {
        if(!shouldSkipUi()) {

            if (floatLayer != null) {
                floatLayer.hideLogo();
            }
            if (floatPanel != null) {
                floatPanel.hide();
            }
            if (mainFloatView != null) {
                mainFloatView.hide();
            }

            if (gameView != null) {
                gameView.hide();
            }
            if (warGameView != null) {
                warGameView.setHidden();
            }
            if (gameMainView != null) gameMainView.hideChatView();
        }
    }

    /**
     * Requires floatLayer to exist, which means initViews must have run. The radar returns only if
     * it was fixed through SwitchState, and voice chat returns only for a VIP whose membership has
     * not expired.
     */
    final void refreshViews() {
        if(!shouldSkipUi()) {
            floatLayer.showLogo();
            if (mainFloatView != null && mainFloatView.isFixed()){
                mainFloatView.show();
            }

            if (!(GameState.personalInfo.isVipIsExpire()) && gameMainView != null) {
                gameMainView.showChatView();
            }
        }
    }

    // Register the command hooks.
    private void registerEventHooks() {
        // register returns the registry, which allows the chained calls below. Any exception
        // thrown while dispatching to PlayerListWatcher falls back to sending the raw parameters
        // to the service.
        BaseMultiplayer.getInstance().register(new Command("onEvent", 1) {
            @Override
            public void onExecute(String[] param) {
                System.out.print("ben==>McGameBase.JNI_ON_EVENT" + param);
                try {
                    PlayerListWatcher.getInstance().dispatch(param);
                }catch (Exception e){
                    ServiceHelper.sendRaw(param);
                }
            }

            @Override
            public void onRemoved() {

            }
        })

        // Hook the "report".
        .register(new Command("report",1){

            @Override
            public void onExecute(String[] param) {
                try {
                    // Forwards the parameters to the remote service as the blocked list. A
                    // RemoteException is only printed.
                    ServiceHelper.getService().setBlockedList(param);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRemoved() {

            }
        })

        // Hook the leave game event.
        .register(new Command("onLeaveGameCalled") {
            @Override
            public void onExecute(final String[] params) {
                // The leave request is not handled inline; ExitConfirmTask is handed to
                // SubscriptionUtils.runAsync together with this manager.
                SubscriptionUtils.runAsync(ExitConfirmTask.create(FloatWindowManager.this));
            }

            @Override
            public void onRemoved() {

            }
        });
    }

    /**
     * Reuses the kicked layout with the exit text and makes the cancel button visible. Unlike the
     * kicked and host-left dialogs, this one stays cancelable. Confirm leaves the game, and cancel
     * only closes the dialog.
     */
    final void showExitConfirmDialog() {
        if (activity != null) {
            final View view = LayoutInflater.from(activity).inflate(AppResources.LayoutRes.be_kicked_tip_layer, null);
            final AlertDialog dialog = new AlertDialog.Builder(activity).create();
            dialog.show();
            dialog.getWindow().setContentView(view);
            TextView tv = (TextView) view.findViewById(AppResources.IdRes.rebirth_msg);
            tv.setText(activity.getString(AppResources.StringRes.confirm_exit_text));
            TextView confirm = (TextView) view.findViewById(AppResources.IdRes.confirm_text_btn);
            TextView cancel = (TextView) view.findViewById(AppResources.IdRes.cancel_text_btn);
            cancel.setVisibility(View.VISIBLE);
            confirm.setOnClickListener(LeaveGameClickListener.create(dialog));
            cancel.setOnClickListener(DismissDialogListener.create(dialog));
        }
    }

    private void reportToService() {
        try {
            // Needs the service proxy to be set already. It registers FloatEventBus's remote
            // callback so that the service can send events back.
            ServiceHelper.getService().registerHandler(FloatEventBus.getInstance().createRemoteCallback());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private boolean shouldSkipUi(){
        // Every UI path guarded by this is skipped while GameState reports paused.
        return GameState.isPaused();
    }

    private void initViews(){
        // The radar is created hidden. It appears later only when fixed in refreshViews or when
        // switched on through SwitchState.
        mainFloatView = new RightRadarWindow(activity);
        floatLayer = new FloatLogoView(activity, floatClickListener);
        floatPanel = new MainFloatWindow(activity, floatClickListener);
        mainFloatView.hide();
    }

    @Override
    public void bindActivity(Activity activity) {
        // The activity must be stored first, because the hooks, the service bind and the view
        // constructors all use it.
        this.activity = activity;
        registerEventHooks();

        EventBusUtils.registerSubscriber(this);

        com.orhanobut.logger.Logger.d("olaf GameState.isMcLanGame() : " + GameState.isActive());

        if(GameState.isActive()) {
            registerGameHooks();
        }
        //register exit hooks
        this.registerLeaveHooks();

        bindFloatService();

        if (GameState.isActive()) {
            // setExpanded has to be called before bindActivity for this choice to take effect.
            if (this.mainViewShown) {
                createGameView();
            } else {
                this.initViews();
                // The object cache is cleared only on the standard-view path.
                ObjectCacheHolder.getInstance().clear();
            }
            // Installs ImageSaveCallback on ScreenCapture, so saved screenshots are passed back to
            // this manager.
            registerSkinCallback();
        }
    }

    public void registerSkinCallback() {
        ScreenCapture.setCallback(ImageSaveCallback.create(this));
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.mainViewShown = expanded;
    }

    @Override
    public void show() {
        // Refreshes only the views that exist and creates none.
        if (floatLayer != null) {
            floatLayer.refreshLogo();
        }
        if (this.gameView != null) {
            this.gameView.refresh();
        }
        if (warGameView != null){
            warGameView.clearRootView();
        }
        if (gameMainView != null) {
            gameMainView.refreshChatView();
        }
    }

    @Override
    public void hide() {
        // Destroys only the views that exist. After this, the FloatEventBus
        // listeners and the switch-event subscription are gone.
        if (floatLayer != null) {
            floatLayer.removeLogo();
        }
        if (floatPanel != null) {
            floatPanel.destroy();
        }
        if (mainFloatView != null) {
            mainFloatView.destroy();
        }
        if (gameView != null){
            gameView.destroy();
        }

        if (warGameView != null){
            warGameView.removeFromWindow();
        }

        if (this.gameMainView != null) {
            this.gameMainView.removeChatView();
        }

        // After this, exit and host-disconnect dialogs stay silent until registerLeaveHooks runs
        // again.
        FloatEventBus.reset();
        EventBusUtils.unregisterSubscriber(this);
    }

    @Override
    public void release() {
    }

    public void registerLeaveHooks() {
        // The check is made only once, at registration. A bind while paused leaves both dialogs
        // unhooked.
        if (!shouldSkipUi()) {
            FloatEventBus.register(FloatEventBus.EventType.EXIT, KickedCallback.create(FloatWindowManager.this));
            FloatEventBus.register(FloatEventBus.EventType.HOST_DISCONNECT, HostOutlineCallback.create(FloatWindowManager.this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SwitchState switchState) {
        // On, the radar is rebuilt if a PVP map destroyed it, then shown. Off only hides an
        // existing radar. setFixed stores the choice that refreshViews honours.
        if (switchState.enabled) {
            if (null == mainFloatView) {
                // Rebuilding uses activity, so bindActivity must have run first.
                mainFloatView = new RightRadarWindow(activity);
            }
            mainFloatView.show();
        } else if (mainFloatView != null) {
            mainFloatView.hide();
        }
        if (mainFloatView != null) {
            mainFloatView.setFixed(switchState.enabled);
        }
    }

    /**
     * bindActivity calls this only when GameState is active. It registers the enter, leave,
     * player-count and native-event commands on PlayerListWatcher.
     */
    private void registerGameHooks() {
        System.out.println("ben==>addFriendHookListener");
        PlayerListWatcher.getInstance()
                .register(new Command("onGameEnter") {
                    @Override
                    public void onExecute(String[] param) {
                        com.orhanobut.logger.Logger.d("ben==>onGameEnter handleVoid ishost=%b,mHostEnteredGame=%b,isPlayer=%b"
                                ,GameState.isIdle()
                                ,hostEnteredGame
                                ,GameState.isRunning()
                        );

                        for(int i = 0; i < param.length; i ++){
                            com.orhanobut.logger.Logger.d("olaf handle : %s", param[i]);
                        }

                        System.out.print("ben==>onGameEnter handleVoid ishost=%b,mHostEnteredGame=%b,isPlayer=%b");
                        // param[0] becomes the session id, so an empty array throws here. The id
                        // is then posted as a StringValue.
                        GameState.sessionId = param[0];
                        PlayerListManager.getInstance().getPlayers();
                        EventBusUtils.postEvent(new StringValue(GameState.sessionId));

                        // For example, idle on the first enter goes in and sets the latch. A later
                        // idle enter skips the block, and an enter while running always goes in.
                        if ((GameState.isIdle()&&(!hostEnteredGame))||GameState.isRunning()) {
                            hostEnteredGame = true;

                            PlayerListManager.getInstance().markSelfReport();

                            // name comes from Command and is sent to the service with the original
                            // parameters.
                            ServiceHelper.sendEvent(name, param);

                            EventBusUtils.postEvent(new EmptyMarker());

                            // Check if pro features must be enabled.
                            if (GameState.isIdle() && !GameState.isInSpecialModes()) {
                                // Pro features are set only for an idle session outside special
                                // modes, and they take the state that AimJni reports.
                                FloatSettings.getInstance().enableProFeatures(AimJni.getProState());
                            }

                            try{
                                gameMainView = new VoiceChatFloatView(activity);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                                // mainViewShown chooses between the standard refresh task and the
                                // game-view refresh task.
                                if (!mainViewShown) {
                                    SubscriptionUtils.runAsync(RefreshViewsTask.create(FloatWindowManager.this));
                                } else {
                                    com.orhanobut.logger.Logger.d("olaf showGameMainView");
                                    SubscriptionUtils.runAsync(RefreshGameViewTask.create(FloatWindowManager.this));
                                }
                        }

                        if(!mainViewShown) {
                            // The player subscription and the 500 ms timer, which runs on the main
                            // thread, start only on the standard-view path.
                            PlayerManager.getInstance().subscribe();
                            rx.Observable.timer(500L, TimeUnit.MILLISECONDS).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(TimerTickAction.getInstance(), TimerErrorHandler.getInstance());
                        }

                        if(!GameState.isPaused()) {
                            // The mapper is not reset while paused.
                            PlayerListManager.getInstance().resetMapper();
                        }
                        DataCache.getInstance().onStart();
                        SkinManager.getInstance().onNext(SkinInfoMapper.getInstance());
                        DynamicJsonSkinMgr.getInstance().load(new JsonSkinLoader());
                        ShopSkinApplier.getInstance().applyShopSkin();
                    }
                })
                .register(new Command("onGameLeave") {
                    @Override
                    public void onExecute(final String[] param) {
                        com.orhanobut.logger.Logger.d("ben==>onGameLeave handleVoid");
                        // Report times are cleared first. The view release then runs through a
                        // task, the event is forwarded to the service, and the player subscription
                        // that onGameEnter started is stopped.
                        PlayerListManager.getInstance().clearReportTimes();
                        SubscriptionUtils.runAsync(ReleaseViewsTask.create(FloatWindowManager.this));
                        ServiceHelper.sendEvent(name, param);
                        PlayerManager.getInstance().unsubscribe();

                        // release skins.
                        DynamicJsonSkinMgr.getInstance().release();
                    }
                })
                .register(new PlayerCountListener("onPlayerListChanged", 1))
                .register(NativeEventRegistry.createCommand());
    }
}
