/*
 * Runs a floating overlay for a two-team red/blue match. Before the start it shows the room and
 * the player list, then a ready dialog, then the live scores and a countdown, and finally a result
 * dialog. The match lives in the static PvpMatchState, whose status goes from 0 (not begun, begin
 * button shown) to 1 (ready dialog) to 2 (VS view and countdown) to 3 (result dialog); refreshView
 * redraws from whichever status is set. Updates arrive as JSON through native event 1, as
 * onPlayerKilled commands from GameBridge and as player lists from EventBus. Only an instance
 * where GameState.isIdle() holds decides outcomes and broadcasts the state through GameDataSender.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rx.Subscription;

import com.mivelin.multiplayermaster.core.GameBridge;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.jni.NativeEventRegistry;
import com.mivelin.multiplayermaster.core.launcher.GameSession;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.MainFloatWindow;
import com.mivelin.multiplayermaster.floatwindow.adapter.PlayerAdapter;
import com.mivelin.multiplayermaster.floatwindow.manager.ServiceHelper;
import com.mivelin.multiplayermaster.floatwindow.players.FloatHelper;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;
import com.mivelin.multiplayermaster.floatwindow.view.AntixTextView;
import com.mivelin.multiplayermaster.floatwindow.view.dialog.RuleDialog;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.mainexport.command.Command;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;
import com.mivelin.multiplayermaster.serverapi.netgen.params.GameConfigParams;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation.GameInfoFloatWindow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each constructor ends in initData, which registers with EventBus and the native and command
 * registries and sets the shared match state back to status 0. A new instance therefore starts the
 * match over.
 */
public class GameInfoLayer extends FrameLayout {
    private TextView gameTimeLimitTv;
    private Context context = null;
    private View rootView = null;
    private TextView roomIdTv = null;
    private TextView titleTipTv = null;
    private ImageView titleVsIcon = null;
    private AntixTextView redScoreTv = null;
    private AntixTextView blueScoreTv = null;
    private Button openListBtn = null;
    private Button closeListBtn = null;
    private ListView playerListView = null;
    private RelativeLayout listLayer = null;
    /**
     * Used without a null check by showPlayerList and the close button, so it must be set before
     * either list button is tapped.
     */
    private ViewListener viewListener = null;
    /**
     * Called without a null check from refreshView (status 2), the ready dialog's finish action,
     * finishGame, resetGame and restartGame, so it must be set before the status can leave 0.
     */
    GameStatusListener gameStatusListener = null;
    private ImageView beginBtn = null;
    private PlayerAdapter playerAdapter = null;
    private TextView headTipTv = null;
    private TextView normalMsgTitleTip = null;
    private RelativeLayout killedMsgTitleTip = null;
    PvpResultDialog dialog = null;
    private TextView ruleBtn = null;
    private TextView smallTitleTv = null;
    private AntixTextView smallRedScoreTv = null;
    private AntixTextView smallBlueScoreTv = null;
    private RelativeLayout smallScoreView = null;
    private RelativeLayout mainView = null;
    private RuleDialog ruleDialog = null;
    private boolean listShowing = false;
    private ImageView redGroupImg = null;
    private ImageView blueGroupImg = null;
    private ImageView smRedGroupImg = null;
    private ImageView smBlueGroupImg = null;
    /**
     * The one live countdown; startCountdown always unsubscribes the previous one before creating
     * another.
     */
    private Subscription timerSubscription = null;
    private AnimationDrawable vsAnimation = null;
    /**
     * Lets refreshView tell whether a countdown already runs, so repeated status-2 redraws don't
     * restart the timer or notify the listener again.
     */
    private boolean timerRunning = false;
    /**
     * -1000 means not yet known; otherwise it holds what PvpMatchState.getSelfGroup returned,
     * where 1 shows the red group images and 2 the blue ones.
     */
    private int winGroup = -1000;
    /**
     * Previous EventBus player list, compared with the next one to find players whose VIP became
     * active.
     */
    private List<GamePlayerInfo> lastPlayers = null;

    public GameInfoLayer(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public GameInfoLayer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initViews();
    }

    public GameInfoLayer(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.context = context;
        initViews();
    }

    @TargetApi(21)
    public GameInfoLayer(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        this.context = context;
        initViews();
    }

    public interface GameStatusListener {
        void onGameStatusChanged(int gameStatus);
    }

    public interface ViewListener {
        void onListStateChanged(boolean isShowing);
    }

    /**
     * Both client ids are resolved to player ids at once on the calling thread, and only the
     * callback runs through SubscriptionUtils.runAsync. Whatever getIdByClientId returns for an
     * unknown id is passed on unchanged.
     */
    final void sendActionRequest(String killedClientId, String deadClientId, rx.functions.Action2<Integer, Integer> resultCallback) {
        int killedPlayerId = PlayerListManager.getInstance().getIdByClientId(killedClientId);
        int deadPlayerId = PlayerListManager.getInstance().getIdByClientId(deadClientId);
        SubscriptionUtils.runAsync(() -> resultCallback.call(killedPlayerId, deadPlayerId));
    }

    /**
     * A full rebuild happens only at status 0 with a service, game info and a non-empty list.
     * During a running match (status 2) the list instead refreshes the per-player state in
     * PvpMatchState. The deciding instance then rebroadcasts that state unless a winner was just
     * found.
     */
    private void updatePlayers(List<GamePlayerInfo> players) {
        com.orhanobut.logger.Logger.i("---xyz---updatePlayerCount1");
        if (players != null) {
            // Recorded before any check, so even skipped updates set it, an empty list giving "0".
            MainFloatWindow.playerCount = "" + players.size();
        }
        if (ServiceHelper.getService() == null || GameSession.getGameInfo() == null || players == null || players.size() == 0 || PvpMatchState.status != 0) {
            if (PvpMatchState.status == 2) {
                com.orhanobut.logger.Logger.i("---xyz---updatePlayerCount2");
                PvpMatchState.syncPlayerInfo();
                PvpMatchState.refreshStates(players);
                // checkGameEnded already broadcasts when it finds a winner, so this extra send
                // happens only while the match goes on.
                if (!checkGameEnded() && GameState.isIdle()) {
                    PvpMatchState.needUpdateGroupColor = true;
                    GameDataSender.send(PvpMatchState.toJson());
                    return;
                }
                return;
            }
            return;
        }
        GameConfigParams config = ServiceHelper.getGameConfig();
        try {
            // The first format argument is the service's getStatus result, or 0 without a service;
            // any exception here only leaves the label unchanged.
            int roomId = ServiceHelper.getService() != null ? ServiceHelper.getService().getStatus() : 0;
            TextView textView = this.roomIdTv;
            Object[] objArr = new Object[3];
            objArr[0] = Integer.valueOf(roomId);
            objArr[1] = Integer.valueOf(players.size());
            objArr[2] = Integer.valueOf(config != null ? config.maxPlayers : 0);
            textView.setText(AppContext.getFormattedString(AppResources.StringRes.room_player_count, objArr));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared in place rather than replaced, because the adapter created below keeps a
        // reference to this same list and notifyDataSetChanged relies on that.
        PvpMatchState.players.clear();
        // The two passes fix the order. Players whose id equals GameSession.requestCount come
        // first, marked ready, and all others follow, marked not ready; for example ids [3,7,9]
        // with requestCount 7 become [7 ready, 3, 9].
        for (int i = 0; i < players.size(); i++) {
            if (GameSession.requestCount == players.get(i).id) {
                com.orhanobut.logger.Logger.d("" + GameSession.requestCount + "    --" + players.get(i).toString());
                PlayerInfoWrapper p = new PlayerInfoWrapper();
                p.player = players.get(i);
                p.ready = true;
                PvpMatchState.players.add(p);
            }
        }
        for (int i2 = 0; i2 < players.size(); i2++) {
            if (GameSession.requestCount != players.get(i2).id) {
                PlayerInfoWrapper p2 = new PlayerInfoWrapper();
                p2.player = players.get(i2);
                p2.ready = false;
                PvpMatchState.players.add(p2);
            }
        }
        // Flags as selected each entry whose id matches the local user's id from
        // GameState.personalInfo.
        for (int i3 = 0; i3 < PvpMatchState.players.size(); i3++) {
            if (GameState.personalInfo.getUserId() == PvpMatchState.players.get(i3).player.id) {
                PvpMatchState.players.get(i3).selected = true;
            }
        }
        // The begin button animates only for an even count, matching startGame's rule that odd
        // counts can't start; 4 players start the animation, 3 stop it.
        if (players.size() % 2 == 0) {
            this.vsAnimation.start();
        } else {
            this.vsAnimation.stop();
        }
        // The adapter is built once with the maxPlayers value of that moment; later calls only
        // notify it.
        if (this.playerAdapter == null) {
            this.playerAdapter = new PlayerAdapter(this.context, PvpMatchState.players, config != null ? config.maxPlayers : 0);
            this.playerListView.setAdapter(this.playerAdapter);
        } else {
            this.playerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The button shows only when asked for and GameState.isIdle() holds; every other case hides
     * it.
     */
    private void setBeginBtnVisible(boolean isVisible) {
        com.orhanobut.logger.Logger.i("" + isVisible);
        if (isVisible) {
            if (GameState.isIdle()) {
                this.beginBtn.setVisibility(View.VISIBLE);
            } else {
                this.beginBtn.setVisibility(View.GONE);
            }
        } else {
            this.beginBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces any running countdown and overwrites PvpMatchState.time, so callers pass the full
     * remaining seconds.
     */
    final void startCountdown(int seconds) {
        stopCountdown();
        PvpMatchState.time = seconds;
        // ticks once a second until the round time runs out
        this.timerSubscription = rx.Observable.interval(1L, TimeUnit.SECONDS).onBackpressureDrop().subscribeOn(rx.schedulers.Schedulers.computation()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(tick -> {
            // observeOn moves each tick to the Android main thread, so the label update below runs
            // there.
            PvpMatchState.time--;
            // When time runs out, only the deciding instance picks the winner by marks, sets
            // status 3 and broadcasts; other instances only stop their timer.
            if (PvpMatchState.time <= 0) {
                if (GameState.isIdle()) {
                    PvpMatchState.decideByMarks();
                    PvpMatchState.status = 3;
                    GameDataSender.send(PvpMatchState.toJson());
                }
                // stopCountdown clears the label, but the call below then shows the final value,
                // which is empty when time reached exactly 0.
                stopCountdown();
            }
            // For example 1500 shows as 25 minutes and 0 seconds, and 45 as 45 seconds.
            setGameResidueTime(PvpMatchState.time);
        });
        this.timerRunning = true;
    }

    /**
     * Reads the current list from PlayerListManager and sends it down the same path as EventBus
     * updates.
     */
    private void getPlayer() {
        List<GamePlayerInfo> player = PlayerListManager.getInstance().getPlayers();
        updatePlayers(player);
    }

    private void initViews() {
        // Inflated without a parent and then added with match-parent params, so the layout fills
        // this frame.
        this.rootView = LayoutInflater.from(this.context).inflate(com.mivelin.multiplayermaster.floatwindow.AppResources.LayoutRes.game_player_layer, null);
        addView(this.rootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.headTipTv = (TextView) this.rootView.findViewById(AppResources.IdRes.head_tip_tv);
        this.mainView = (RelativeLayout) this.rootView.findViewById(AppResources.IdRes.main_view);
        this.smallScoreView = (RelativeLayout) this.rootView.findViewById(AppResources.IdRes.small_score_view);
        this.roomIdTv = (TextView) this.rootView.findViewById(AppResources.IdRes.room_id_tv);
        this.titleTipTv = (TextView) this.rootView.findViewById(AppResources.IdRes.title_tip_tv);
        this.titleVsIcon = (ImageView) this.rootView.findViewById(AppResources.IdRes.title_vs_icon);
        this.redScoreTv = (AntixTextView) this.rootView.findViewById(AppResources.IdRes.red_score_tv);
        this.blueScoreTv = (AntixTextView) this.rootView.findViewById(AppResources.IdRes.blue_score_tv);
        this.smallRedScoreTv = (AntixTextView) this.rootView.findViewById(AppResources.IdRes.red_score_stv);
        this.smallBlueScoreTv = (AntixTextView) this.rootView.findViewById(AppResources.IdRes.blue_score_stv);
        this.openListBtn = (Button) this.rootView.findViewById(AppResources.IdRes.open_list_btn);
        this.closeListBtn = (Button) this.rootView.findViewById(AppResources.IdRes.close_list_btn);
        this.playerListView = (ListView) this.rootView.findViewById(AppResources.IdRes.player_list_view);
        this.listLayer = (RelativeLayout) this.rootView.findViewById(AppResources.IdRes.list_layer);
        this.beginBtn = (ImageView) this.rootView.findViewById(AppResources.IdRes.begin_btn);
        this.normalMsgTitleTip = (TextView) this.rootView.findViewById(AppResources.IdRes.normal_msg_title_tip);
        this.killedMsgTitleTip = (RelativeLayout) this.rootView.findViewById(AppResources.IdRes.killed_msg_title_tip);
        this.ruleBtn = (TextView) this.rootView.findViewById(AppResources.IdRes.rule_btn);
        this.redGroupImg = (ImageView) this.rootView.findViewById(AppResources.IdRes.red_group_img);
        this.blueGroupImg = (ImageView) this.rootView.findViewById(AppResources.IdRes.blue_group_img);
        this.smRedGroupImg = (ImageView) this.rootView.findViewById(AppResources.IdRes.sm_red_group_img);
        this.smBlueGroupImg = (ImageView) this.rootView.findViewById(AppResources.IdRes.sm_blue_group_img);
        this.gameTimeLimitTv = (TextView) this.rootView.findViewById(AppResources.IdRes.game_time_limit_loc1);
        // The image must be set before getDrawable, and the resource has to be an animation
        // drawable or the cast below fails.
        this.beginBtn.setImageResource(AppResources.DrawableRes.float_redblue_can_begin);
        this.vsAnimation = (AnimationDrawable) this.beginBtn.getDrawable();
        this.openListBtn.setOnClickListener(new ButtonClickListener());
        this.closeListBtn.setOnClickListener(new ButtonClickListener());
        // The begin button uses this lambda; the shared ButtonClickListener is attached only to
        // the two list buttons and the rule button.
        this.beginBtn.setOnClickListener(view -> startGame());
        this.ruleBtn.setOnClickListener(new ButtonClickListener());
        // Runs last because initData uses the views found above.
        initData();
    }

    private void initData() {
        EventBusUtils.registerSubscriber(this);
        // Resets the shared match state: a fresh players list, status 0 and the winner count taken
        // from GameState.pollInterval.
        PvpMatchState.players = new ArrayList<>();
        PvpMatchState.status = 0;
        PvpMatchState.pvpWinnerCnt = GameState.pollInterval;
        // Players are loaded before refreshView, so the room label and adapter exist when the
        // not-begun state is drawn. With status 0, refreshView also calls PvpMatchState.reset.
        getPlayer();
        registerListeners();
        refreshView();
        hidePlayerList();
        setBeginBtnVisible(true);
        this.headTipTv.setText(AppContext.getFormattedString(AppResources.StringRes.head_tip, new Object[0]));
        this.normalMsgTitleTip.setText(AppContext.getFormattedString(AppResources.StringRes.win_text_tip, new Object[0]));
    }

    final void notifyServerStart() {
        // Calls the service's start only on a non-deciding instance during a running match when
        // getSelfGroup returns -1; a RemoteException is only logged.
        if (ServiceHelper.getService() != null && !GameState.isIdle() && PvpMatchState.status == 2 && PvpMatchState.getSelfGroup() == -1) {
            try {
                ServiceHelper.getService().start();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Redraws from PvpMatchState.status. Then, whatever the status, it refreshes the list and both
     * the big and the small score views from redMark and blueMark.
     */
    final void refreshView() {
        switch (PvpMatchState.status) {
            case 0:
                PvpMatchState.reset();
                showNotBeginState();
                break;
            case 1:
                showBeginDialog();
                break;
            case 2:
                PvpMatchState.sortPlayers();
                PvpMatchState.updateDisplayMapper();
                showVsState();
                // This may set status 3, but the current pass still goes on as status 2;
                // finishGame runs only on a later refreshView that sees 3.
                checkGameEnded();
                // Only the first status-2 redraw notifies the listener and starts the timer from
                // PvpMatchState.time; later redraws leave the running timer alone.
                if (!this.timerRunning) {
                    this.gameStatusListener.onGameStatusChanged(PvpMatchState.status);
                    startCountdown(PvpMatchState.time);
                }
                updateWinnerIcon();
                break;
            case 3:
                finishGame();
                break;
        }
        if (this.playerAdapter != null) {
            this.playerAdapter.notifyDataSetChanged();
        }
        this.redScoreTv.setText("" + PvpMatchState.redMark);
        this.blueScoreTv.setText("" + PvpMatchState.blueMark);
        this.smallRedScoreTv.setText("" + PvpMatchState.redMark);
        this.smallBlueScoreTv.setText("" + PvpMatchState.blueMark);
        this.headTipTv.setText(AppContext.getFormattedString(AppResources.StringRes.head_tip, new Object[0]));
        this.normalMsgTitleTip.setText(AppContext.getFormattedString(AppResources.StringRes.win_text_tip, new Object[0]));
    }

    private void showNotBeginState() {
        this.killedMsgTitleTip.setVisibility(View.GONE);
        this.normalMsgTitleTip.setVisibility(View.VISIBLE);
        this.headTipTv.setVisibility(View.GONE);
        this.roomIdTv.setVisibility(View.VISIBLE);
        this.titleTipTv.setVisibility(View.GONE);
        this.redGroupImg.setVisibility(View.GONE);
        this.blueGroupImg.setVisibility(View.GONE);
        this.smRedGroupImg.setVisibility(View.GONE);
        this.smBlueGroupImg.setVisibility(View.GONE);
        this.titleVsIcon.setBackgroundResource(AppResources.DrawableRes.not_begin_tip);
    }

    /**
     * Dismisses any result dialog still open, then shows a ready dialog for the local user's group
     * that can't be cancelled.
     */
    private void showBeginDialog() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
            this.dialog = null;
        }
        hidePlayerList();
        PvpMatchState.needUpdateGroupColor = true;
        // Also fixes winGroup, so updateWinnerIcon shows the group known at this moment.
        this.winGroup = PvpMatchState.getSelfGroup();
        GroupReadyDialog d = new GroupReadyDialog(this.context);
        d.setTeam(this.winGroup);
        d.setCancelable(false);
        d.setCanceledOnTouchOutside(false);
        d.show();
        // The finish action moves to status 2, stamps startTime and starts a 1500-second
        // (25-minute) countdown. It broadcasts the running state only on the deciding instance and
        // then notifies the listener.
        d.setFinishListener(() -> {
            PvpMatchState.status = 2;
            PvpMatchState.startTime = System.currentTimeMillis();
            startCountdown(1500);
            if (GameState.isIdle()) {
                GameDataSender.send(PvpMatchState.toJson());
            }
            this.gameStatusListener.onGameStatusChanged(PvpMatchState.status);
        });
    }

    private void showVsState() {
        this.killedMsgTitleTip.setVisibility(View.VISIBLE);
        this.normalMsgTitleTip.setVisibility(View.GONE);
        this.headTipTv.setVisibility(View.VISIBLE);
        this.roomIdTv.setVisibility(View.GONE);
        this.titleTipTv.setVisibility(View.GONE);
        this.titleVsIcon.setBackgroundResource(AppResources.DrawableRes.vs_icon);
        // The VS view always hides the begin button.
        setBeginBtnVisible(false);
    }

    final void stopCountdown() {
        // Clears the flag and the time label so that the next status-2 redraw can start a new
        // countdown.
        SubscriptionUtils.unsubscribeQuietly(this.timerSubscription);
        this.timerRunning = false;
        setGameResidueTime(0);
    }

    private void updateWinnerIcon() {
        // Falls back to getSelfGroup when no group is stored yet; a group other than 1 or 2 leaves
        // the images as they are.
        if (this.winGroup == -1000) {
            this.winGroup = PvpMatchState.getSelfGroup();
        }
        if (this.winGroup == 1) {
            this.redGroupImg.setVisibility(View.VISIBLE);
            this.smRedGroupImg.setVisibility(View.VISIBLE);
            this.blueGroupImg.setVisibility(View.GONE);
            this.smBlueGroupImg.setVisibility(View.GONE);
            return;
        }
        if (this.winGroup == 2) {
            this.redGroupImg.setVisibility(View.GONE);
            this.smRedGroupImg.setVisibility(View.GONE);
            this.blueGroupImg.setVisibility(View.VISIBLE);
            this.smBlueGroupImg.setVisibility(View.VISIBLE);
        }
    }

    private void finishGame() {
        // Ends the match locally: stops the timer, stamps endTime, sends report 8 only on the
        // deciding instance, notifies the listener and shows the result dialog.
        setGameResidueTime(0);
        stopCountdown();
        PvpMatchState.status = 3;
        PvpMatchState.endTime = System.currentTimeMillis();
        if (GameState.isIdle()) {
            PvpMatchState.sendReport(8);
        }
        this.gameStatusListener.onGameStatusChanged(PvpMatchState.status);
        showReadyDialog();
    }

    final void setGameResidueTime(int residueTime) {
        String timeStr;
        // 0 clears the label, 1 to 60 uses the seconds-only string, and above 60 the value splits
        // into minutes and seconds; for example 125 gives 2 and 5.
        if (residueTime == 0) {
            timeStr = "";
        } else if (residueTime <= 60) {
            timeStr = String.format(this.context.getResources().getString(AppResources.StringRes.mm_float_time_left2), Integer.valueOf(residueTime));
        } else {
            timeStr = String.format(this.context.getResources().getString(AppResources.StringRes.mm_float_time_left), Integer.valueOf(residueTime / 60), Integer.valueOf(residueTime % 60));
        }
        this.gameTimeLimitTv.setText(timeStr);
    }

    private void showReadyDialog() {
        // A result dialog is created only when none is showing. Both of its actions reset the game
        // and drop the reference, so the next finish builds a new dialog.
        if (this.dialog == null || !this.dialog.isShowing()) {
            this.dialog = new PvpResultDialog(this.context, () -> {
                resetGame();
                this.dialog.dismiss();
                this.dialog = null;
            }, () -> {
                resetGame();
                this.dialog.dismiss();
                this.dialog = null;
            });
            this.dialog.setCancelable(false);
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.show();
        }
    }

    final void resetGame() {
        // Status must be 0 before getPlayer, because updatePlayers rebuilds the list only at
        // status 0. sendGameStatus(0) then passes status 0 to the service's lockPlayers.
        PvpMatchState.status = 0;
        refreshView();
        getPlayer();
        sendGameStatus(0);
        hidePlayerList();
        setBeginBtnVisible(true);
        this.gameStatusListener.onGameStatusChanged(PvpMatchState.status);
    }

    final void startGame() {
        // A start needs game info, an even player count and no empty nickname, and each failure
        // shows its own toast. On success it resets the shared state, moves to status 1, assigns
        // groups, broadcasts the state and reports status 1 to the service. It doesn't redraw, so
        // the ready dialog appears when refreshView next sees status 1.
        if (GameSession.getGameInfo() == null) {
            ToastUtils.showShortText(this.context.getResources().getString(AppResources.StringRes.mm_float_redblue_fail));
        } else if (PvpMatchState.players.size() % 2 != 0) {
            ToastUtils.showShortText(this.context.getResources().getString(AppResources.StringRes.mm_float_redblue_player_error));
        } else if (PvpMatchState.hasEmptyNickName()) {
            ToastUtils.showShortText(this.context.getResources().getString(AppResources.StringRes.mm_float_redblue_player_comming));
        } else {
            this.vsAnimation.stop();
            PvpMatchState.reset();
            PvpMatchState.status = 1;
            PvpMatchState.assignGroups();
            GameDataSender.send(PvpMatchState.toJson());
            ServiceHelper.sendParams("float_red_blue_start", "float_red_blue_start", "float_red_blue_start");
            sendGameStatus(1);
        }
    }

    public void onDetach() {
        // Stops EventBus delivery to this view and ends the countdown interval.
        EventBusUtils.unregisterSubscriber(this);
        stopCountdown();
    }

    public void sendGameStatus(int status) {
        GameConfigParams config = ServiceHelper.getGameConfig();
        try {
            // Passes the configured gameId (0 without a config), the status and the other players'
            // ids to the service's lockPlayers; a RemoteException is only logged.
            ServiceHelper.getService().lockPlayers(config != null ? config.gameId : 0, status, PlayerListManager.getInstance().getOtherPlayerIds());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void hidePlayerList() {
        // Resets GameInfoFloatWindow's idle counter on each call, and the begin button returns
        // only at status 0. It doesn't notify viewListener, so callers that need that do it
        // themselves, as the close button does.
        this.listShowing = false;
        GameInfoFloatWindow.resetIdleSeconds();
        this.listLayer.setVisibility(View.GONE);
        this.openListBtn.setVisibility(View.VISIBLE);
        if (PvpMatchState.status == 0) {
            setBeginBtnVisible(true);
        }
    }

    public boolean isPlayerListShown() {
        return this.listShowing;
    }

    public void showPlayerList() {
        this.listShowing = true;
        GameInfoFloatWindow.resetIdleSeconds();
        this.viewListener.onListStateChanged(true);
        this.listLayer.setVisibility(View.VISIBLE);
        this.openListBtn.setVisibility(View.GONE);
        // Also hides the begin button while the list is open.
        setBeginBtnVisible(false);
    }

    public void registerListeners() {
        // Native event 1 carries a JSON match state, handled through SubscriptionUtils.runAsync.
        // The state is applied to PvpMatchState, the view is redrawn, and a non-deciding instance
        // may start the service.
        NativeEventRegistry.getInstance().register(1, message -> SubscriptionUtils.runAsync(() -> {
            com.orhanobut.logger.Logger.d("---xyz--message--" + message);
            PvpMatchState.updateFromJson(message);
            refreshView();
            notifyServerStart();
        }));
        // Each onPlayerKilled command gives two client ids. The kill counts only on the deciding
        // instance and only before status 3, and the new state is then broadcast.
        GameBridge.getInstance().register(new Command("onPlayerKilled", 2) {
            @Override
            public void onExecute(String... args) {
                GameInfoLayer.this.sendActionRequest(args[0], args[1], (killedId, deadId) -> {
                    if (GameState.isIdle() && PvpMatchState.status != 3) {
                        PvpMatchState.recordKill(killedId.intValue(), deadId.intValue());
                        GameDataSender.send(PvpMatchState.toJson());
                    }
                });
            }
        });
    }

    public boolean checkGameEnded() {
        // Only the deciding instance ends the match. When PvpMatchState.checkWinner reports a
        // winner, it sets status 3, broadcasts and returns true; otherwise nothing changes.
        if (!GameState.isIdle() || !PvpMatchState.checkWinner()) {
            return false;
        }
        PvpMatchState.status = 3;
        GameDataSender.send(PvpMatchState.toJson());
        return true;
    }

    public void showSmallScore() {
        // Switches to the compact score view and closes the player list with it.
        this.mainView.setVisibility(View.GONE);
        this.smallScoreView.setVisibility(View.VISIBLE);
        hidePlayerList();
    }

    public void showMainView() {
        this.mainView.setVisibility(View.VISIBLE);
        this.smallScoreView.setVisibility(View.GONE);
    }

    public void restartGame() {
        // Unlike resetGame, it doesn't reload players, tell the service or set the begin button
        // itself; it stops the timer, redraws the not-begun state and notifies the listener.
        stopCountdown();
        PvpMatchState.status = 0;
        refreshView();
        hidePlayerList();
        this.gameStatusListener.onGameStatusChanged(PvpMatchState.status);
    }

    /**
     * EventBus calls this on the main thread for each posted player list; the VIP check runs
     * before the list is stored and drawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(List<GamePlayerInfo> players) {
        if (this.lastPlayers != null) {
            // toast for players that are VIP now but were new or expired before
            for (GamePlayerInfo player : players) {
                if (player.id != GameState.personalInfo.getUserId()) {
                    // Holds the old vipIsExpire flag, and defaults to true, so a player missing
                    // from the previous list counts as not having had VIP.
                    boolean oldVip = true;
                    Iterator<GamePlayerInfo> it2 = this.lastPlayers.iterator();
                    while (true) {
                        if (it2.hasNext()) {
                            GamePlayerInfo p = it2.next();
                            if (player.id == p.id) {
                                oldVip = p.vipIsExpire;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    // Example: id 5 with vipIsExpire true before and false now gets a toast, and
                    // so does a new id 7 arriving with false; the local user is skipped.
                    if (!player.vipIsExpire && oldVip) {
                        FloatHelper.showVipToast(player.nickName, player.vipLevel);
                    }
                }
            }
        } else if (!GameState.personalInfo.isVipIsExpire()) {
            // On the first list only the local user's own active VIP is announced.
            FloatHelper.showVipToast(GameState.personalInfo.getNickName(), GameState.personalInfo.getVipLevel());
        }
        this.lastPlayers = players;
        updatePlayers(players);
    }

    public void setGameStatusListener(GameStatusListener gameStatusListener) {
        this.gameStatusListener = gameStatusListener;
    }

    public void setViewListener(ViewListener viewListener) {
        this.viewListener = viewListener;
    }

    class ButtonClickListener implements View.OnClickListener {
        private ButtonClickListener() {
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Any tap on these buttons counts as activity for GameInfoFloatWindow's idle counter.
            GameInfoFloatWindow.resetIdleSeconds();
            if (id == AppResources.IdRes.open_list_btn) {
                GameInfoLayer.this.showPlayerList();
            } else if (id == AppResources.IdRes.close_list_btn) {
                GameInfoLayer.this.viewListener.onListStateChanged(false);
                GameInfoLayer.this.hidePlayerList();
            } else if (id == AppResources.IdRes.begin_btn) {
                GameInfoLayer.this.startGame();
            } else if (id == AppResources.IdRes.rule_btn) {
                // The rule dialog is built once and reused, and it is shown only when not already
                // visible.
                if (GameInfoLayer.this.ruleDialog == null) {
                    GameInfoLayer.this.ruleDialog = new RuleDialog(GameInfoLayer.this.context);
                    GameInfoLayer.this.ruleDialog.setOnDismissListener(dialog -> {
                    });
                }
                if (!GameInfoLayer.this.ruleDialog.isShowing()) {
                    GameInfoLayer.this.ruleDialog.show();
                }
            }
        }
    }
}
