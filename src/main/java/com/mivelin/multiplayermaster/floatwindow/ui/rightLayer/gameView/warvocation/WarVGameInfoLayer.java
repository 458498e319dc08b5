/*
 * Floating panel for a vocation battle round, driven by the static WarVocationManager.status: 0
 * shows the room and player list, 1 shows a start dialog, 2 opens vocation selection, 3 runs the
 * countdown timer and score display, and 4 finishes the round and shows results. refreshState
 * renders whichever status is current, and it runs both after local transitions and after each
 * native game-data event. Player lists arrive on the event bus in onEventMainThread. That method
 * rebuilds the shared player list in the lobby and refreshes online state during play. Kill, death
 * and respawn events arrive as GameBridge commands. Many branches depend on GameState.isIdle(),
 * which decides which device logs snapshots, reports results and ends rounds.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rx.Subscription;

import com.mivelin.multiplayermaster.core.GameBridge;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.ConnectionUtils;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.equipment.VocationEquipment;
import com.mivelin.multiplayermaster.core.jni.ChatJni;
import com.mivelin.multiplayermaster.core.jni.NativeEventRegistry;
import com.mivelin.multiplayermaster.core.jni.ScreenShotJni;
import com.mivelin.multiplayermaster.core.launcher.GameSession;
import com.mivelin.multiplayermaster.core.launcher2.WarOfVocationLauncher;
import com.mivelin.multiplayermaster.core.model.wov.Vocation;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.bean.SkinInfo;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatEventBus;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.manager.ServiceHelper;
import com.mivelin.multiplayermaster.floatwindow.manager.skin.SkinManager;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;
import com.mivelin.multiplayermaster.floatwindow.players.FloatHelper;
import com.mivelin.multiplayermaster.floatwindow.players.ScreenCapture;
import com.mivelin.multiplayermaster.floatwindow.adapter.PlayerAdapter;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;
import com.mivelin.multiplayermaster.floatwindow.view.AntixTextView;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.mainexport.command.Command;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;
import com.mivelin.multiplayermaster.serverapi.netgen.params.GameConfigParams;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Round data is read and written through static WarVocationManager members, so this view holds
 * only UI references, the timer subscription and dialog instances.
 */
public class WarVGameInfoLayer extends FrameLayout {
    Context context = null;
    private View rootView = null;
    private AntixTextView roomIdText = null;
    private Button openListButton = null;
    private RelativeLayout bottomLayer = null;
    private ListView playerListView = null;
    private RelativeLayout killedMsgTitleTip=null;
    private RelativeLayout listLayer = null;
    private ViewListener viewListener = null;
    private TextView gameTimeText;

    /**
     * Receives each status change made here; refreshState, setRoleInfo, finishGame, resetGame and
     * backToLobby call it without a null check, so it has to be set before those run.
     */
    GameStatusListener gameStatusListener = null;

    private Button beginButton = null;
    private PlayerAdapter playerListAdapter = null;

    /**
     * Cleared to null by either result-dialog callback, and dismissed early by showStartDialog if
     * it is still open when a new round starts.
     */
    GameResultDialog resultDialog = null;

    private TextView ruleButton = null;


    private RelativeLayout smallScoreView = null;
    private RelativeLayout mainView = null;
    /**
     * Each constructor stores the context and builds the whole panel through initViews, which also
     * resets the shared round state and registers listeners.
     */
    public WarVGameInfoLayer(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public WarVGameInfoLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public WarVGameInfoLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WarVGameInfoLayer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initViews();
    }

    /**
     * Both client ids are resolved to player ids on the calling thread before the callback is
     * scheduled through SubscriptionUtils.runAsync, so the callback receives ids captured at the
     * time the command fired.
     */
    final void sendKillNotice(String killerClientId, String deadClientId, rx.functions.Action2<Integer, Integer> callback) {
        final int killerId = PlayerListManager.getInstance().getIdByClientId(killerClientId);
        final int deadId = PlayerListManager.getInstance().getIdByClientId(deadClientId);
        Runnable runnable = () -> callback.call(killerId, deadId);
        SubscriptionUtils.runAsync(runnable);
    }

    /**
     * True between openPlayerList and closePlayerList; read through isListShowing.
     */
    private boolean listShowing = false;

    /**
     * In the lobby (status 0), with a bound service and a non-empty list, this rebuilds the shared
     * player list. During play (status 3) it refreshes names and online flags instead. In any
     * other status nothing happens, and that includes a lobby call with no service or an empty
     * list.
     */
    private void updatePlayerList(List<GamePlayerInfo> players) {

        if ((ServiceHelper.getService() != null) && (players != null) && (players.size() != 0) && (WarVocationManager.status == 0)) {

            final GameConfigParams params = ServiceHelper.getGameConfig();
            // Without a game config there is no maxPlayers for the room text or the adapter, so
            // the list is left as it was.
            if (params == null) {
                return;
            }
            roomIdText.setText(AppContext.getFormattedString(AppResources.StringRes.room_player_count, GameSession.requestCount, players.size(), params.maxPlayers));
            // The list is rebuilt from scratch: the player whose id equals
            // GameSession.requestCount goes first and is marked ready, then everyone else follows
            // unready in incoming order; e.g. ids [7, 3, 9] with requestCount 3 become [3 ready,
            // 7, 9].
            WarVocationManager.players.clear();
            for (int i = 0; i < players.size(); i++) {
                if (GameSession.requestCount == players.get(i).id) {
                    com.orhanobut.logger.Logger.d("dev----creatorId:" + GameSession.requestCount + "    --" + players.get(i).toString());
                    WarVGameState warVGameState = new WarVGameState();
                    warVGameState.player = players.get(i);
                    warVGameState.ready = true;
                    WarVocationManager.players.add(warVGameState);
                }
            }
            for (int i = 0; i < players.size(); i++) {
                if (GameSession.requestCount != players.get(i).id) {
                    WarVGameState warVGameState = new WarVGameState();
                    warVGameState.player = players.get(i);
                    warVGameState.ready = false;
                    WarVocationManager.players.add(warVGameState);
                }
            }
            // Flags this device's own user entry as selected by matching GameState.personalInfo's
            // user id; the entries are new objects on each rebuild, so the flag never carries over
            // from an earlier list.
            for (int i = 0; i < WarVocationManager.players.size(); i++) {
                com.orhanobut.logger.Logger.d("---dev---" + GameState.personalInfo.getUserId() + "-----" + WarVocationManager.players.get(i).player.toString());
                if (GameState.personalInfo.getUserId() == WarVocationManager.players.get(i).player.id) {
                    WarVocationManager.players.get(i).selected = true;
                }
            }
            // The adapter is built on the first successful rebuild around
            // WarVocationManager.players; later rebuilds clear and refill that same list object
            // and only notify the adapter.
            if (playerListAdapter == null) {
                com.orhanobut.logger.Logger.d("---dev---playerListAdapter");
                playerListAdapter = new PlayerAdapter(context, WarVocationManager.players, params.maxPlayers);
                playerListView.setAdapter(playerListAdapter);
            } else {
                com.orhanobut.logger.Logger.d("---dev---notifyDataSetChanged");
                playerListAdapter.notifyDataSetChanged();
            }
        } else if (WarVocationManager.status == 3) {
            WarVocationManager.refreshNicknames();
            WarVocationManager.updateOnline(players);
            if (!tryEndGame()) {
                if (GameState.isIdle()) {
                    GameLog.logInfo(WarVocationManager.toJson3());
                }
            }
        }
    }

    /**
     * This is the only place the start button's visibility is set, and it becomes visible only
     * when GameState.isIdle() is true; on other devices a request to show it hides it.
     */
    private void setBeginButtonVisible(boolean visible) {
        if (visible) {
            if (GameState.isIdle()) {
                beginButton.setVisibility(View.VISIBLE);
            } else {
                beginButton.setVisibility(View.GONE);
            }
        } else {
            beginButton.setVisibility(View.GONE);
        }
    }

    /**
     * Guards against stacking a second VocationSelectDialog; it also makes showConfirmDialog do
     * nothing while selection is open.
     */
    boolean dialogShowing = false;

    /**
     * phase becomes the dialog's mode: refreshState passes 0 for the first pick and the revive
     * paths pass 1. The non-cancellable dialog's listener clears the guard before acting, so a
     * reset or a new role can open another dialog.
     */
    final void showCountdownDialog(int phase) {
        if (!dialogShowing) {
            dialogShowing = true;

            final VocationSelectDialog dialog = new VocationSelectDialog(context);
            dialog.setMode(phase);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setListener((Vocation vocation) -> {
                dialogShowing = false;
                // A null vocation abandons the round through resetGame and shows an error toast
                // instead of applying a role.
                if (vocation == null) {
                    resetGame();
                    ToastUtils.showShortText("\u83b7\u53d6\u804c\u4e1a\u89d2\u8272\u6570\u636e\u9519\u8bef\uff0c\u5f00\u59cb\u6e38\u620f\u5931\u8d25");
                } else {
                    setRoleInfo(vocation);
                }
            });
            dialog.show();
        }
    }
    /**
     * Only forwards setFloatVisibility(9) to the service when one is bound; a RemoteException is
     * printed and otherwise ignored.
     */
    private void getIsPayGame() {
        if (ServiceHelper.getService() != null){
            try {
                ServiceHelper.getService().setFloatVisibility(9);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Feeds PlayerListManager's current list to updatePlayerList, so the result depends on the
     * status at call time.
     */
    private void getPlayer() {
        updatePlayerList(PlayerListManager.getInstance().getPlayers());
    }

    private AntixTextView myKilledText = null;
    private AntixTextView myDeadText = null;
    private AntixTextView mySmallKilledText = null;
    private AntixTextView mySmallDeadText = null;

    private KillMessageLayer killRecordLayer = null;

    /**
     * Set by PlayerDiedCommand; setRoleInfo clears it and calls
     * WarOfVocationLauncher.bindRespawnTask when it finds it set.
     */
    boolean beenKilled = false;

    /**
     * Empty until setRoleInfo first resolves this user's client id from the user id.
     */
    private String myRoleName = "";

    /**
     * Starts the data cache and installs a SkinManager mapper. For skins whose type is
     * send_skin_assets_file_name_type, the mapper opens the asset named by the skin id as the
     * input stream. An IOException leaves the stream unset, and the info object is still returned.
     */
    private void initManagers() {
        DataCache.getInstance().onStart();
        SkinManager.getInstance().onNext((SkinInfo info) -> {
            try {
                if (org.apache.commons.lang3.StringUtils.equals(info.getSkinType(), "send_skin_assets_file_name_type")) {
                    info.setSkinInputStream(context.getResources().getAssets().open(info.getSkinId()));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return info;
        });
    }

    /**
     * Inflates the layout into this frame at full size and looks up every view first, because
     * initGame goes on to call closePlayerList and setBeginButtonVisible, which use those views.
     */
    private void initViews() {
        final LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(AppResources.LayoutRes.war_vgame_layer, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        addView(rootView, params);
        myKilledText = (AntixTextView) rootView.findViewById(AppResources.IdRes.my_killed_tv);
        myDeadText = (AntixTextView) rootView.findViewById(AppResources.IdRes.my_dead_tv);
        mySmallKilledText = (AntixTextView) rootView.findViewById(AppResources.IdRes.my_killed_stv);
        mySmallDeadText = (AntixTextView) rootView.findViewById(AppResources.IdRes.my_dead_stv);
        mainView = (RelativeLayout) rootView.findViewById(AppResources.IdRes.main_view);
        smallScoreView = (RelativeLayout) rootView.findViewById(AppResources.IdRes.small_score_view);
        roomIdText = (AntixTextView) rootView.findViewById(AppResources.IdRes.room_id_tv);
        openListButton = (Button) rootView.findViewById(AppResources.IdRes.open_list_btn);
        bottomLayer = (RelativeLayout) rootView.findViewById(AppResources.IdRes.bottom_layer);
        playerListView = (ListView) rootView.findViewById(AppResources.IdRes.player_list_view);
        listLayer = (RelativeLayout) rootView.findViewById(AppResources.IdRes.list_layer);
        beginButton = (Button) rootView.findViewById(AppResources.IdRes.begin_btn);
        ruleButton = (TextView) rootView.findViewById(AppResources.IdRes.rule_btn);
        killedMsgTitleTip=(RelativeLayout)rootView.findViewById(AppResources.IdRes.killed_msg_title_tip);
        gameTimeText = (TextView) rootView.findViewById(AppResources.IdRes.game_time_limit_loc1);
        openListButton.setOnClickListener(new ButtonClickListener());
        bottomLayer.setOnClickListener(new ButtonClickListener());
        beginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startGame();
            }
        });

        ruleButton.setOnClickListener(new ButtonClickListener());
        checkPayFeature();
        initGame();
        initManagers();
        killRecordLayer = new KillMessageLayer(context);
        KillSoundManager.getInstance().load(context);
        //获得是否为付费游戏
        getIsPayGame();

        // Vocations are loaded before the create or join parameter is sent; an isIdle device sends
        // war_vgame_create and any other device sends war_vgame_join.
        WarVocationManager.initVocations(context);
       if(GameState.isIdle()){
           ServiceHelper.sendParams("war_vgame_create");
       }else{
           ServiceHelper.sendParams("war_vgame_join");
       }
    }

    /**
     * Registers on the event bus first so later player-list posts reach onEventMainThread, then
     * replaces the shared list with a new empty one and sets status 0 before getPlayer and
     * refreshState read them.
     */
    private void initGame() {
        EventBusUtils.registerSubscriber(this);
        WarVocationManager.players = new ArrayList<>();
        WarVocationManager.status = 0;
        getPlayer();
        registerListeners();
        refreshState();
        closePlayerList();
        setBeginButtonVisible(true);
        VocationEquipment.loadDefaultItems();
    }

    /**
     * Needs at least two players and none unnamed, otherwise only a toast appears. On success it
     * resets the manager, enters status 1, stamps startTime, regroups, logs, locks the other
     * players with sendGameState(1) and marks the launcher as gaming. It does not call
     * refreshState, so the start dialog is not opened from here.
     */
    private void startGame() {
        if (WarVocationManager.players.size() < 2) {
            ToastUtils.showShortText(context.getString(AppResources.StringRes.game_vocation_two_players));
        } else {
            if (WarVocationManager.hasUnnamedPlayer()) {
                ToastUtils.showShortText(context.getString(AppResources.StringRes.game_vocation_players_joining));
            } else {

                WarVocationManager.reset();
                WarVocationManager.status = 1;
                WarVocationManager.startTime = System.currentTimeMillis();
                WarVocationManager.resetGroups();

                GameLog.logInfo(WarVocationManager.toJson3());
                sendGameState(1);
                ServiceHelper.sendParams("war_vgame_start");

                WarOfVocationLauncher.setGamingState(true);

            }
        }
    }

    private void hideRoomInfo() {
        roomIdText.setVisibility(View.GONE);
        setBeginButtonVisible(false);
    }

    /**
     * Clears the time label and the kill-list title; the start button is left to callers such as
     * closePlayerList.
     */
    private void showRoomInfo() {
        gameTimeText.setText("");
        killedMsgTitleTip.setVisibility(GONE);
        roomIdText.setVisibility(View.VISIBLE);
    }

    /**
     * Stops the service only when all four hold: a service is bound, GameState.isIdle() is false,
     * the status is 3 and getSelfGroup returns -1. If any check fails, the method returns early.
     */
    final void checkAutoExit() {
        if (ServiceHelper.getService() == null) {
            return;
        }
        if (GameState.isIdle()) {
            return;
        }
        if (WarVocationManager.status != 3) {
            return;
        }
        if (WarVocationManager.getSelfGroup() != -1) {
            return;
        }
        try {
            ServiceHelper.getService().stop();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Callers set the status first and then call this; the native game-data listener also calls it
     * after each update, so each case has to tolerate being re-entered.
     */
    final void refreshState() {
        switch (WarVocationManager.status) {
            case 0:
                // Lobby: clears the manager's round data and shows the room text.
                WarVocationManager.reset();
                showRoomInfo();

                break;
            case 1:
                WarOfVocationLauncher.setGamingState(true);

                // Does nothing if a start dialog is already visible, so repeated status-1 updates
                // don't stack dialogs.
                showStartDialog();
                WarVocationManager.initReports();

                break;
            case 2:
                showCountdownDialog(0);

                break;
            case 3:
                WarOfVocationLauncher.setGamingState(true);

                WarVocationManager.sortPlayers();
                hideRoomInfo();
                // The timer starts from the remaining WarVocationManager.time and the listener is
                // notified only on the first entry into status 3; later data updates just refresh
                // scores and kill records.
                if (!timerRunning) {
                    gameStatusListener.onGameStateChanged(WarVocationManager.status);
                    startTimer(WarVocationManager.time);
                }
                WarVGameState self = WarVocationManager.getSelf();
                // Scores come from this user's own entry; if there is none, the four labels keep
                // their previous text.
                if (self != null) {
                    myKilledText.setText("" + self.kills);
                    myDeadText.setText("" + self.deaths);
                    mySmallKilledText.setText("" + self.kills);
                    mySmallDeadText.setText("" + self.deaths);
                }
                showKillRecords();
                break;
            case 4:
                WarOfVocationLauncher.setGamingState(false);
                // finishGame sets status 4 again and opens the result dialog unless one is already
                // showing.
                finishGame();

                break;
        }
        // Notified after every status because entries such as selection and readiness may have
        // changed.
        if (playerListAdapter != null) {
            playerListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Formats the remaining seconds: 0 blanks the label, 60 or less (including negatives) uses the
     * seconds-only string, and larger values split into minutes and seconds, e.g. 135 gives 2 and
     * 15.
     */
    final void setGameResidueTime(int seconds) {
        String timeText;
        if (seconds == 0) {
            timeText = "";
        } else if (seconds <= 60) {
            timeText = String.format(context.getResources().getString(AppResources.StringRes.game_vocation_left2), seconds);
        } else {
            timeText = String.format(context.getResources().getString(AppResources.StringRes.game_vocation_left), seconds / 60, seconds % 60);
        }
        gameTimeText.setText(timeText);
    }



    /**
     * Applies a chosen vocation. It enters status 3 and starts a timer of GameState.retryCount *
     * 60 seconds, e.g. 5 gives 300; the timer is skipped if one is already running. It then
     * notifies the listener and, after a death, clears the flag and binds a respawn task. A role
     * named like the yanmo string also installs the bundled yanmo skin. After 100 ms the role is
     * sent or equipped.
     */
    final void setRoleInfo(Vocation role) {
        WarVocationManager.status = 3;

        startTimer(GameState.retryCount * 60);

        if (GameState.isIdle()) {
            GameLog.logInfo(WarVocationManager.toJson3());
        }
        gameStatusListener.onGameStateChanged(WarVocationManager.status);

        if (beenKilled) {
            beenKilled = false;
            WarOfVocationLauncher.bindRespawnTask();
        }
        if (org.apache.commons.lang3.StringUtils.isEmpty(myRoleName)) {
            myRoleName = PlayerListManager.getInstance().getClientIdById((int) GameState.personalInfo.getUserId());
        }
        if (org.apache.commons.lang3.StringUtils.equals(role.name, getContext().getString(AppResources.StringRes.yanmo))) {
            try {
                InputStream inputStream = context.getResources().getAssets().open("skin/skin_yanmo.png");
                SkinInfo skinInfo = new SkinInfo(inputStream, GameState.sessionId);
                skinInfo.setSkinType("send_skin_data_type");
                skinInfo.setSendSkin(true);
                SkinManager.getInstance().setLocalSkin(skinInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Observable.timer emits on rx's computation scheduler, not the main thread. The role's
        // clientId is overwritten with GameState.sessionId, and then the role is either sent over
        // FloatWatchManager when ConnectionUtils.isClient() is true or equipped locally.
        final rx.Observable<Long> obs = rx.Observable.timer(100L, TimeUnit.MILLISECONDS);
        obs.subscribe(tick -> {
            role.clientId = GameState.sessionId;
            if (ConnectionUtils.isClient()) {
                FloatWatchManager.getInstance().send(role);
            } else {
                VocationEquipment.equipVocation(role, role.clientId);
            }
            try {
                JSONObject object = new JSONObject();
                object.put("uid", GameState.personalInfo.getUserId());
                object.put("roleName", role.name);
                GameLog.logDebug(object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Does nothing while timerRunning is set. Otherwise it cancels any old subscription, which
     * also blanks the label, stores the start value in WarVocationManager.time and ticks once a
     * second on the main thread. Each tick decrements the time. At zero or below, an isIdle device
     * sets status 4 and logs, and every device cancels the timer; e.g. 300 reaches 0 on the 300th
     * tick.
     */
    private void startTimer(int seconds) {
        if (!timerRunning) {
            cancelTimer();
            WarVocationManager.time = seconds;
            timerSubscription = rx.Observable.interval(1L, TimeUnit.SECONDS).onBackpressureDrop().subscribeOn(rx.schedulers.Schedulers.computation()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(tick -> {
                WarVocationManager.time--;
                if (WarVocationManager.time <= 0) {
                    if (GameState.isIdle()) {
                        WarVocationManager.status = 4;
                        GameLog.logInfo(WarVocationManager.toJson3());
                    }
                    cancelTimer();
                }
                setGameResidueTime(WarVocationManager.time);
            });
            // Set after subscribing because the cancelTimer call above clears it.
            timerRunning = true;
        }
    }


    /**
     * Blanks the label, stops the timer, enters status 4 and stamps endTime. Only an isIdle device
     * sends war_vgame_finish and calls reportToServer(9). Every device then notifies the listener,
     * shows results and takes the launcher out of the gaming state.
     */
    void finishGame() {
        setGameResidueTime(0);
        cancelTimer();
        WarVocationManager.status = 4;
        WarVocationManager.endTime = System.currentTimeMillis();

        //游戏结束统计
        if(GameState.isIdle()){
            ServiceHelper.sendParams("war_vgame_finish");
            WarVocationManager.reportToServer(9);
        }
        gameStatusListener.onGameStateChanged(WarVocationManager.status);

        showGameResultDialog();

        WarOfVocationLauncher.setGamingState(false);
    }

    private Subscription timerSubscription = null;
    /**
     * The only guard against starting a second timer: startTimer sets it and cancelTimer clears
     * it.
     */
    private boolean timerRunning = false;

    /**
     * Also blanks the remaining-time label, so every path that stops the timer clears the display.
     */
    final void cancelTimer() {
        SubscriptionUtils.unsubscribeQuietly(timerSubscription);
        timerRunning = false;
        setGameResidueTime(0);
    }

    /**
     * A result dialog left over from the previous round is dismissed before the start dialog
     * opens. The start dialog's listener moves to status 2, logs on an isIdle device and notifies
     * the listener, but does not call refreshState.
     */
    private void showStartDialog() {
        if (startDialog != null && startDialog.isShowing()) {
            return;
        }
        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
            resultDialog = null;
        }
        closePlayerList();
        StartDialog dialog = new StartDialog(context);
        // Kept so the visibility check at the top can find this dialog on the next status-1
        // refresh.
        startDialog = dialog;
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setListener(() -> {
            WarVocationManager.status = 2;
            if (GameState.isIdle()) {
                GameLog.logInfo(WarVocationManager.toJson3());
            }
            gameStatusListener.onGameStateChanged(WarVocationManager.status);
        });
    }

    private StartDialog startDialog = null;

    /**
     * Creates a non-cancellable result dialog unless one is already visible. Both callbacks reset
     * to the lobby and dismiss the dialog. The first one also points ScreenCapture at the dialog's
     * decor view and starts a capture before dismissing, while the dialog is still on screen.
     */
    private void showGameResultDialog() {
        if (resultDialog == null || !resultDialog.isShowing()) {
            resultDialog = new GameResultDialog(context, () -> {
                resetGame();
                ScreenCapture.setTargetView(resultDialog.getWindow().getDecorView());
                ScreenShotJni.capture(true, () -> ScreenCapture.captureGlSurfaceAsync("screen_shot", true, null, true));
                resultDialog.dismiss();
                resultDialog = null;
            }, () -> {
                resetGame();
                resultDialog.dismiss();
                resultDialog = null;
            });
            resultDialog.setCancelable(false);
            resultDialog.setCanceledOnTouchOutside(false);
            resultDialog.show();
        }
    }



    /**
     * Returns everyone to the lobby: it sets status 0 and renders it, reloads the player list,
     * sends phase 0 through sendGameState, restores the start button and zeroes all four score
     * labels.
     */
    final void resetGame() {
        WarVocationManager.status = 0;
        refreshState();
        getPlayer();
        sendGameState(0);
        closePlayerList();
        setBeginButtonVisible(true);

        gameStatusListener.onGameStateChanged(WarVocationManager.status);
        myKilledText.setText("0");
        myDeadText.setText("0");
        mySmallKilledText.setText("0");
        mySmallDeadText.setText("0");
    }

    /**
     * Queues a kill record for each player with a pending selection, clears that selection, and
     * then shows the next queued record.
     */
    private void showKillRecords() {
        for (int i = 0; i < WarVocationManager.players.size(); i++) {
            WarVGameState gameState = WarVocationManager.players.get(i);
            // Entries whose skill id is -1 or whose vocation id is 0 are skipped.
            if (gameState.selectedSkillId == -1 || gameState.selectedVocationId == 0) {
                continue;
            }
            // 显示击杀通知
            WarVGameState gameState2 = new WarVGameState();
            // The record gets a fresh GamePlayerInfo and a field-by-field copy, so clearing the
            // original with resetSelection below does not alter what was queued.
            gameState2.player = new GamePlayerInfo();
            gameState2.player.id = gameState.getId();
            gameState2.player.name = gameState.getName();
            gameState2.player.nickName = gameState.getNickName();
            gameState2.kills = gameState.kills;
            gameState2.score = gameState.score;
            gameState2.deaths = gameState.deaths;
            gameState2.slot = gameState.slot;
            gameState2.counter = gameState.counter;
            gameState2.bloomed = gameState.bloomed;
            gameState2.dead = gameState.dead;
            gameState2.revived = gameState.revived;
            gameState2.sounded = gameState.sounded;
            gameState2.ended = gameState.ended;
            gameState2.shown = gameState.shown;
            gameState2.ready2 = gameState.ready2;
            gameState2.state = gameState.state;
            gameState2.selectedSkillId = gameState.selectedSkillId;
            gameState2.selectedVocationId = gameState.selectedVocationId;
            gameState2.score2 = gameState.score2;

            killRecordLayer.addKill(new KillRecord(gameState2));

            gameState.resetSelection();
        }
        killRecordLayer.showNext();
    }

    private ReviveDialog confirmDialog = null;

    /**
     * Reuses one ReviveDialog built on first use, and does nothing while vocation selection is
     * open. Its revive callback reapplies WarVocationManager.currentVocation, or opens selection
     * in phase 1 when none is stored; its role callback opens selection in phase 1.
     */
    final void showConfirmDialog() {
        if (!dialogShowing) {
            if (confirmDialog == null) {
                confirmDialog = new ReviveDialog(context);
                confirmDialog.setCancelable(false);
                confirmDialog.setCanceledOnTouchOutside(false);
                confirmDialog.setReviveCallback(() -> {
                    if (WarVocationManager.currentVocation == null) {
                        showCountdownDialog(1);
                    } else {
                        setRoleInfo(WarVocationManager.currentVocation);
                    }
                });
                confirmDialog.setRoleCallback(() -> showCountdownDialog(1));
            }
            confirmDialog.show();
        }
    }

    /**
     * Every click first resets the float window's idle counter. The bottom layer closes the list
     * and tells viewListener. The rule dialog is created once and shown only when it isn't already
     * visible.
     */
    class ButtonClickListener implements OnClickListener {

        private ButtonClickListener() {
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            GameInfoFloatWindow.resetIdleSeconds();
            if (id == AppResources.IdRes.open_list_btn) {
                openPlayerList();
            } else if (id == AppResources.IdRes.bottom_layer) {
                viewListener.onPlayerListToggled(false);
                closePlayerList();
            } else if (id == AppResources.IdRes.begin_btn) {
                startGame();
            } else if (id == AppResources.IdRes.rule_btn) {
                if (ruleDialog == null) {
                    ruleDialog = new RuleDialog(context);
                    ruleDialog.setOnDismissListener(RuleDismissCallback.create(this));
                }
                if (!ruleDialog.isShowing()) {
                    ruleDialog.show();
                }
            }
        }
    }

    /**
     * Subscribes to CHECK_PAY_TINY_GAME and stores the second event argument, cast to Boolean, in
     * WarVocationManager.reportSent.
     */
    public void checkPayFeature(){
        FloatEventBus.register(FloatEventBus.EventType.CHECK_PAY_TINY_GAME, (Object[] args) -> {
            ((Integer) args[0]).intValue();
            WarVocationManager.reportSent = (Boolean) args[1];
        });
    }


    /**
     * Calls lockPlayers with the configured game id (or 0 without a config), the given phase and
     * the ids of the other players; startGame passes 1 and resetGame passes 0.
     */
    public void sendGameState(int phase) {
        GameConfigParams params = ServiceHelper.getGameConfig();
        try {
            ServiceHelper.getService().lockPlayers(params != null ? params.gameId : 0, phase, PlayerListManager.getInstance().getOtherPlayerIds());
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * Receives the new WarVocationManager.status after a transition made by this layer.
     */
    public interface GameStatusListener {
        void onGameStateChanged(int state);
    }

    public interface ViewListener {
        void onPlayerListToggled(boolean show);
    }

    private RuleDialog ruleDialog = null;

    /**
     * The list from the previous bus event; it is null until the first one arrives, and
     * onEventMainThread uses that to choose between first-list and change handling.
     */
    private List<GamePlayerInfo> players = null;


    /**
     * Unregisters from the event bus, stops the timer, hides kill records and clears the loaded
     * vocations.
     */
    public void release() {
        EventBusUtils.unregisterSubscriber(this);
        cancelTimer();
        killRecordLayer.hide();

        WarVocationManager.vocations.clear();
    }
    /**
     * Hides the main view, shows the small score view and collapses the player list;
     * showSmallScore swaps the two views back.
     */
    public void showPlayerView(){
        mainView.setVisibility(GONE);
        smallScoreView.setVisibility(VISIBLE);
        closePlayerList();
    }

    public void showSmallScore(){
        mainView.setVisibility(VISIBLE);
        smallScoreView.setVisibility(GONE);
    }

    /**
     * Opening the list hides the start button, shows the rule button, and shows the kill title
     * only during play (status 3).
     */
    public void openPlayerList() {
        listShowing = true;
        GameInfoFloatWindow.resetIdleSeconds();
        viewListener.onPlayerListToggled(true);
        listLayer.setVisibility(VISIBLE);
        openListButton.setVisibility(GONE);
        ruleButton.setVisibility(VISIBLE);
        setBeginButtonVisible(false);
        if(WarVocationManager.status==3){
            killedMsgTitleTip.setVisibility(VISIBLE);
        }else{
            killedMsgTitleTip.setVisibility(GONE);
        }
    }

    /**
     * The start button comes back only in the lobby (status 0), and setBeginButtonVisible still
     * hides it unless GameState.isIdle() is true.
     */
    public void closePlayerList() {
        listShowing = false;
        GameInfoFloatWindow.resetIdleSeconds();
        killedMsgTitleTip.setVisibility(GONE);
        listLayer.setVisibility(GONE);
        openListButton.setVisibility(VISIBLE);
        ruleButton.setVisibility(GONE);
        if (WarVocationManager.status == 0) {
            setBeginButtonVisible(true);
        }
    }

    public boolean isListShowing() {
        return listShowing;
    }

    /**
     * Only an isIdle device can end the round here, and only when allOthersNotReady is true. It
     * sets status 4 and logs, but does not call finishGame itself, and it returns whether it ended
     * the round.
     */
    public boolean tryEndGame() {
        boolean shouldEnd = false;
        if (GameState.isIdle()) {
            if (WarVocationManager.allOthersNotReady()) {
                WarVocationManager.status = 4;
                GameLog.logInfo(WarVocationManager.toJson3());
                shouldEnd = true;
            }
        }
        return shouldEnd;
    }

    /**
     * Stops the timer and renders the lobby, but unlike resetGame it does not send phase 0, reload
     * players, restore the start button directly or zero the score labels.
     */
    public void backToLobby() {
        cancelTimer();
        WarVocationManager.status = 0;
        refreshState();
        closePlayerList();
        gameStatusListener.onGameStateChanged(WarVocationManager.status);
    }

    /**
     * 监听
     */
    public void registerListeners() {
        // Events registered under 2 are applied to the manager first, then the UI is re-rendered
        // and the auto-exit check runs, so both see the updated status.
        NativeEventRegistry.getInstance().register(2, (String data) -> SubscriptionUtils.runAsync(() -> {
            WarVocationManager.onGameData(data);
            refreshState();
            checkAutoExit();
        }));
        // Events registered under 3 are passed to WarVocationManager.onRoleInfo inside
        // SubscriptionUtils.runAsync.
        NativeEventRegistry.getInstance().register(3, (String data) -> SubscriptionUtils.runAsync(() -> WarVocationManager.onRoleInfo(data)));

        // onPlayerKilled is registered with two expected arguments and onPlayerRespawn with one;
        // onPlayerDied is registered without a count.
        GameBridge.getInstance().register(new PlayerKilledCommand(this, "onPlayerKilled", 2))
                .register(new PlayerDiedCommand(this, "onPlayerDied"))
                .register(new Command("onPlayerRespawn", 1) {
            @Override
            public void onExecute(String... args) {
                // The respawn chat line is sent only by an isIdle device before the round is
                // finished, and only when the player has a non-empty nickname.
                if (GameState.isIdle() && WarVocationManager.status != 4) {
                    String clientId = args[0];
                    PlayerListManager.PlayerLabel byName = PlayerListManager.getInstance().getNamesByClientId(clientId);
                    if (org.apache.commons.lang3.StringUtils.isNotEmpty(byName.nickName)) {
                        // 如果该玩家有昵称，才进行发言提示
                        ChatJni.sendMessage("\u00a7d" + byName.nickName + "  " +
                                context.getString(AppResources.StringRes.game_vocation_resurrected_tip), false);
                    }
                }
                com.orhanobut.logger.Logger.d("====> [WarOfVocation] player respawn");
            }
        });
        // Vocations sent by client devices from setRoleInfo arrive here; only an isIdle device
        // equips them, and it does so while holding this layer's monitor.
        FloatWatchManager.getInstance().registerHandler(Vocation.class, (Vocation vocation) -> {
            com.orhanobut.logger.Logger.i("------dev----message:" + vocation.clientId + "---" + vocation.name);
            if (GameState.isIdle()) {
                synchronized (this) {
                    com.orhanobut.logger.Logger.i("------dev----clientId:" + vocation.clientId + "---" + vocation.name);
                    VocationEquipment.equipVocation(vocation, vocation.clientId);
                }
            }
        });
    }

    /**
     * Each incoming player other than this user is compared with the previous list, and a VIP
     * toast fires when the player is now non-expired but was expired or absent before. For
     * example, a newcomer with vipIsExpire false triggers it, because wasVipExpired starts as
     * true. On the first list only this user's own VIP status is announced. The list is then
     * stored and passed to updatePlayerList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(List<GamePlayerInfo> msg) {
        if (players != null) {
            for (GamePlayerInfo p1 : msg) {
                if (p1.id == GameState.personalInfo.getUserId()) {
                    continue;
                }
                boolean wasVipExpired = true;
                for (GamePlayerInfo p2 : players) {
                    if (p1.id == p2.id) {
                        wasVipExpired = p2.vipIsExpire;
                        break;
                    }
                }
                if (!p1.vipIsExpire && wasVipExpired) {
                    FloatHelper.showVipToast(p1.nickName, p1.vipLevel);
                }
            }
        } else {
            if (!GameState.personalInfo.isVipIsExpire()) {
                // 第一次收到玩家列表，自己的vip未过期时提示
                FloatHelper.showVipToast(GameState.personalInfo.getNickName(), GameState.personalInfo.getVipLevel());
            }
        }
        players = msg;
        updatePlayerList(msg);
    }

    public void setGameStatusListener(GameStatusListener listener) {
        this.gameStatusListener = listener;
    }

    /**
     * openPlayerList and the bottom-layer click call this listener without a null check.
     */
    public void setViewListener(ViewListener listener) {
        this.viewListener = listener;
    }

}
