/*
 * Runs the floating overlay for a two-team match: it inflates a waiting panel and a score panel,
 * then moves between seat, hero-choice, ready, respawn and result dialogs. Stage changes come in
 * through the StageListener that init hands to WatchFortGameStateMgr. Scores, kill events,
 * settings and player lists come in as sticky EventBus events on the main thread. A player-list
 * event calls resumeStage on the manager, and the manager's stage number decides which panel
 * refreshView shows and which dialog restoreStage opens. Dialogs are built on first use and kept
 * in fields, so later stages can dismiss or reuse them.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.watchfort;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.RemoteException;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.core.GameBridge;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.equipment.VocationEquipment;
import com.mivelin.multiplayermaster.core.jni.CommonBridge;
import com.mivelin.multiplayermaster.core.launcher2.WatchFortLauncher;
import com.mivelin.multiplayermaster.core.listener.ValueBoxes;
import com.mivelin.multiplayermaster.core.model.wov.Vocation;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.manager.ServiceHelper;
import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.WatchFortGameStateMgr;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.WatchFortManager;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.gaming.GameStatsSummary;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.gaming.GamingSwitcher;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.gaming.KillComboEvent;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.gaming.PlayerStat;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero.HeroSelectTeamInfo;
import com.mivelin.multiplayermaster.floatwindow.players.DialogFactory;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;
import com.mivelin.multiplayermaster.floatwindow.players.ScreenCapture;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.GameInfoOverlay;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation.KillSoundManager;
import com.mivelin.multiplayermaster.floatwindow.view.AntixTextView;
import com.mivelin.multiplayermaster.floatwindow.view.WatchFortSelectHeroView;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.mainexport.command.Command;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;
import com.mivelin.multiplayermaster.serverapi.netgen.params.GameConfigParams;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

public class WatchFortGameInfoLayer extends com.mivelin.multiplayermaster.floatwindow.FloatWindowView {
    private RelativeLayout roomWaitingView = null;
    private AntixTextView roomIdText = null;
    private RelativeLayout scoreView = null;
    private AntixTextView stoneScoreText = null;
    private AntixTextView witherScoreText = null;
    ImageView teamTagImage = null;
    private WatchFortSeatDialog seatDialog = null;
    WatchFortResultDialog resultDialog = null;
    private ReadyDialog readyDialog;
    private RespawnDialog respawnDialog = null;

    private KillMessageLayer killMessageLayer = null;

    GameInfoOverlay gameInfoOverlay = null;

    /**
     * Holds the latest team-observable subscription so onReset can unsubscribe it before
     * subscribing again; it is null until the first reset.
     */
    private Subscription teamSubscription = null;

    /**
     * Every constructor ends in init, so however the view is built it gets its views, the sound
     * load, bus registration and the stage listener.
     */
    public WatchFortGameInfoLayer(Context context) {
        super(context);
        init();
    }

    public WatchFortGameInfoLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WatchFortGameInfoLayer(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WatchFortGameInfoLayer(Context context, AttributeSet attrs,
                                  int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * killMessageLayer is created in inflateViews, which init runs before registering on the bus,
     * so it exists by the time a settings event arrives.
     */
    private void handleSettings(ValueBoxes.SettingsTuple tuple) {
        killMessageLayer.showBanner(tuple);
    }

    /**
     * Only acts when GameState.isIdle() holds. A team none of whose players is in the player list
     * any more counts as out, and the code then reports a block attack on the opposing side's block id.
     */
    private void checkGameEnd(GameStatsSummary summary) {
        if (GameState.isIdle()) {
            // The value returned for the own session id is compared with 1 and 2, and any other
            // value reports nothing. For example, with 1 and a witherTeam whose every PlayerStat
            // has a null listedPlayer, block id 152 is reported. An empty team list also counts as
            // out, since allPlayersDead returns true when its loop never runs.
            int myTeamID = summary.getKillScore(GameState.sessionId);
            if (myTeamID == 1 && allPlayersDead(summary.witherTeam)) {
                WatchFortGameStateMgr.getInstance().onBlockAttacked(null, 152);
            }

            if (myTeamID == 2 && allPlayersDead(summary.stoneTeam)) {
                WatchFortGameStateMgr.getInstance().onBlockAttacked(null, 133);
            }
        }
    }

    private void showRespawnDialog(String name, String id) {
        // One RespawnDialog is reused and gets the killer's name and id before each show;
        // onGameOver dismisses it and clears the field, so the next death builds a fresh one.
        if (respawnDialog == null) {
            respawnDialog = new RespawnDialog(context);
        }
        respawnDialog.setKillerName(name);
        respawnDialog.setKillerId(id);
        respawnDialog.show();
    }

    /**
     * Returns true for an empty list; a single player that is still listed makes it false.
     */
    private boolean allPlayersDead(List<PlayerStat> players) {
        for (PlayerStat player : players) {
            if (player.listedPlayer != null) {
                return false;
            }
        }
        return true;
    }

    private void updateRoomInfo(int roomCurrentPlayers) {
        try {
            // Bracketed service status in color, then current/max players and the waiting text;
            // e.g. status 3, 2 players and a maximum of 4 give "[3] 2/4 " followed by the text.
            // Any exception from the service or the config, a null config included, is printed and
            // leaves the old text in place.
            roomIdText.setText(Html.fromHtml("<font color=\"#fcca03\">[" + String.valueOf(ServiceHelper.getService().getStatus()) + "] </font>" + roomCurrentPlayers + "/" + ServiceHelper.getGameConfig
                    ().maxPlayers + " " + AppContext.getString2(AppResources.StringRes.watch_fort_layer_waiting)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        // Views come first because the sticky event handlers touch the score texts and
        // killMessageLayer, and those handlers can run once the layer is registered on the bus.
        inflateViews();
        KillSoundManager.getInstance().load(context);
        EventBusUtils.registerSubscriber(this);
        WatchFortGameStateMgr.getInstance().init(new WatchFortGameStateMgr.StageListener() {
            @Override
            public void onPrepare() {
                prepareSeats();
            }

            @Override
            public void onDataLoaded(int blockId) {
            }

            @Override
            public void onStart() {
                startStage();
            }

            @Override
            public void onDataReady(int blockId) {
                // The overlay is dismissed before the result dialog opens; its field is left set,
                // so initViews and refreshUi may dismiss it again later.
                if (gameInfoOverlay != null) {
                    gameInfoOverlay.dismiss();
                }
                onGameOver(blockId);
            }

            @Override
            public void onFinish() {
                showHeroSelect();
            }

            @Override
            public void onPause() {
                showReadyDialog();
            }

            @Override
            public void onReset() {
                // Each reset registers a death command, marks the launcher as gaming and hides the
                // ready dialog, which also refreshes the panels.
                registerDeathListener();
                WatchFortLauncher.setGamingState(true);
                hideReadyDialog();
                // Each reset replaces the previous subscription to the team observable. A matching
                // hero name dismisses any previous gameInfoOverlay before replacing it.
                if (teamSubscription != null) {
                    teamSubscription.unsubscribe();
                }
                teamSubscription = GamingSwitcher.getInstance().getTeamObservable().subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        HeroSelectTeamInfo infos = (HeroSelectTeamInfo) o;
                        // An overlay is built only when the hero name for the own session id
                        // equals "Diana"; StringUtils.equals returns false for a null name, so a
                        // player without a hero gets none.
                        if (StringUtils.equals(infos.getHeroName(GameState.sessionId), "Diana")) {
                            if (gameInfoOverlay != null) {
                                gameInfoOverlay.dismiss();
                            }
                            gameInfoOverlay = new GameInfoOverlay(context, 2);
                            gameInfoOverlay.show();
                        }
                    }
                });
            }
        });
        FloatWatchManager.getInstance().registerHandler(Vocation.class, new ValueConsumer() {
            @Override
            public void accept(Object value) {
                Vocation vocation = (Vocation) value;
                Logger.i("------lzh----message:" + vocation.clientId + "---" + vocation.name);
                // Vocation values are only logged unless GameState.isIdle() holds; equipping is
                // synchronized on this layer, so concurrent handler calls equip one at a time.
                if (GameState.isIdle()) {
                    synchronized (WatchFortGameInfoLayer.this) {
                        VocationEquipment.equipVocation(vocation, vocation.clientId);
                    }
                }
            }
        });
    }

    private void inflateViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the root keeps none of its own layout params and takes
        // the MATCH_PARENT params given to addView.
        View rootView = inflater.inflate(AppResources.LayoutRes.watch_fort_game_layer, null);

        addView(rootView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT));
        scoreView = (RelativeLayout) rootView.findViewById(AppResources.IdRes.score_view);
        stoneScoreText = (AntixTextView) rootView.findViewById(AppResources.IdRes.stone_team_score_tv);
        witherScoreText = (AntixTextView) rootView.findViewById(AppResources.IdRes.wither_team_score_tv);

        teamTagImage = (ImageView) rootView.findViewById(AppResources.IdRes.myself_team_tag_img);
        roomWaitingView = (RelativeLayout) rootView.findViewById(AppResources.IdRes.room_waiting_view);
        roomIdText = (AntixTextView) rootView.findViewById(AppResources.IdRes.room_id_tv);
        killMessageLayer = new KillMessageLayer(context);
        // Runs once for each construction, sending a create report when GameState.isIdle() holds
        // and a join report otherwise.
        if (GameState.isIdle()) {
            ServiceHelper.sendParams("watch_fort_game_create");
        } else {
            ServiceHelper.sendParams("watch_fort_game_join");
        }
    }

    final void prepareSeats() {
        showSeatDialog();
    }

    final void startStage() {
        // The order matters: showSeatDialog builds the dialog on first use, so startCountdown must
        // follow it or the first start would call it on a null seatDialog.
        sendStartReport();
        showSeatDialog();
        seatDialog.startCountdown();
        ServiceHelper.sendParams("watch_fort_game_start");
    }

    DialogFactory.FullScreenDialog heroSelectDialog;

    final void showHeroSelect() {
        // Closes the seat dialog before hero choice; the hero dialog is built once from the layout
        // and view ids and reused.
        if (seatDialog != null) {
            seatDialog.dismiss();
        }

        if (heroSelectDialog == null) {
            heroSelectDialog = DialogFactory.create(context)
                    .setLayoutId(AppResources.LayoutRes.dialog_watch_fort_choose_hero)
                    .setViewId(AppResources.IdRes.wf_select_hero_view);
        }
        heroSelectDialog.show();
        ((WatchFortSelectHeroView) heroSelectDialog.getContentView()).setCountdownCallback(new Action0() {
            @Override
            public void call() {
                heroSelectDialog.hide();
                hideReadyDialog();
            }
        });
    }

    final void showReadyDialog() {
        // Closes hero choice first. The ReadyDialog and its callback are made only on first use;
        // when it finishes, the callback plays a sound and moves the manager into finishing.
        if (heroSelectDialog != null) {
            heroSelectDialog.dismiss();
        }
        if (readyDialog == null) {
            readyDialog = new ReadyDialog(context);
            readyDialog.setCallback(new ReadyDialog.ReadyCallback() {
                @Override
                public void onFinish() {
                    KillSoundManager.getInstance().playSound(8);
                    WatchFortGameStateMgr.getInstance().enterFinishing();
                }
            });
        }
        readyDialog.show();
    }

    final void hideReadyDialog() {
        // The refresh runs even when no ready dialog is showing, so this also serves as the
        // refresh step after a reset and after the hero countdown.
        if (readyDialog != null && readyDialog.isShowing()) {
            readyDialog.dismiss();
        }
        refreshView();
    }

    /**
     * Reopens the result dialog without the busy state; restoreStage uses it for any stage other
     * than 0 and 1.
     */
    private void resetStage() {
        showResultDialog();
        resultDialog.setBusy(false);
    }

    final void registerDeathListener() {
        // Called from onReset, so each reset registers another onPlayerDied command with
        // GameBridge; the command logs and schedules a task off the caller's thread.
        GameBridge.getInstance().register(new Command("onPlayerDied") {
            @Override
            public void onExecute(String... arguments) {
                Logger.d("====> [watchFort] I\'m dead.");
                SubscriptionUtils.runAsync(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });
    }

    private void showResultDialog() {
        // Built once with two actions. The first points ScreenCapture at the dialog's window and
        // captures once CommonBridge reports the runtime ready. The second finishes the host,
        // which it casts to Activity, so the layer needs an Activity context, and it clears the
        // field so the next result builds a new dialog.
        if (resultDialog == null) {
            resultDialog = new WatchFortResultDialog(context, new Action0() {
                @Override
                public void call() {
                    ScreenCapture.setTargetView(resultDialog.getWindow().getDecorView());
                    CommonBridge.notifyRuntimeReady(true, new CommonBridge.Callback() {
                        @Override
                        public void onReady() {
                            ScreenCapture.captureGlSurfaceAsync("screen_shot", true, null, true);
                        }
                    });
                }
            }, new Action0() {
                @Override
                public void call() {
                    ((Activity) context).finish();
                    resultDialog.dismiss();
                    resultDialog = null;
                }
            });
        }
        resultDialog.show();
    }

    private void refreshView() {
        setVisibility(View.VISIBLE);
        int stage = WatchFortGameStateMgr.getInstance().getStage();
        // Stage 0 or below shows the waiting panel, and 2 or above the score panel. Stage 1
        // changes neither, so whichever panel was showing stays visible.
        if (stage <= 0) {
            showWaitingView();
        } else if (stage >= 2) {
            showScoreView();
        }
    }

    private void restoreStage() {
        // Maps the stage back to a screen: 0 reopens the seats, 1 reruns startStage with its
        // report and countdown, and any other value, negatives included, reopens the result
        // dialog.
        switch (WatchFortGameStateMgr.getInstance().getStage()) {
            case 0:
                prepareSeats();
                break;
            case 1:
                startStage();
                break;
            default:
                resetStage();
        }
    }

    private void showWaitingView() {
        scoreView.setVisibility(View.GONE);
        roomWaitingView.setVisibility(View.VISIBLE);
    }

    private void showScoreView() {
        scoreView.setVisibility(View.VISIBLE);
        roomWaitingView.setVisibility(View.GONE);
        // Team 1 gets the left tag image and team 2 the right; any other team value leaves the
        // image as it was.
        GamingSwitcher
                .getInstance()
                .getTeamObservable()
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        HeroSelectTeamInfo heroSelectTeamInfo = (HeroSelectTeamInfo) o;
                        switch (heroSelectTeamInfo.getTeam(GameState.sessionId)) {
                            case 1:
                                teamTagImage.setImageResource(AppResources.DrawableRes.wf_left_myself_team);
                                break;
                            case 2:
                                teamTagImage.setImageResource(AppResources.DrawableRes.wf_right_myself_team);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    private void showSeatDialog() {
        // Built once and made non-cancelable, so neither back nor an outside touch closes it; only
        // dismiss calls, as in showHeroSelect and refreshUi, do.
        if (seatDialog == null) {
            seatDialog = new WatchFortSeatDialog(context);
            seatDialog.setCanceledOnTouchOutside(false);
            seatDialog.setCancelable(false);
        }
        seatDialog.show();
    }

    private void sendStartReport() {
        // Locks the players with stage 1 and sends the start report only when GameState.isIdle()
        // holds, so a joiner starting the stage reports nothing.
        if (GameState.isIdle()) {
            reportStage(1);
            ServiceHelper.sendParams("t_watch_fort_start");
        }
    }

    @Override
    public void initViews() {
        if (gameInfoOverlay != null) {
            gameInfoOverlay.dismiss();
        }
    }

    public void reportStage(int state) {
        // Game id 0 is sent when there is no config, together with the other players' ids; a
        // RemoteException from the service is printed and swallowed.
        GameConfigParams config = ServiceHelper.getGameConfig();
        try {
            ServiceHelper.getService().lockPlayers(config != null ? config.gameId : 0, state, PlayerListManager
                    .getInstance().getOtherPlayerIds());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setStateNormal() {
        super.setStateNormal();
        // After the base class returns to its normal state, this makes the layer visible and shows
        // the panel for the current stage.
        refreshView();
    }

    @Override
    public void refreshUi() {
        // Unregisters from EventBus, so no further score, kill or player events reach this layer
        // until it registers again; the hero choice's view leaves the bus with it.
        EventBusUtils.unregisterSubscriber(this);
        if (heroSelectDialog != null) {
            EventBusUtils.unregisterSubscriber(heroSelectDialog.getContentView());
        }
        if (gameInfoOverlay != null) {
            gameInfoOverlay.dismiss();
        }
        if (seatDialog != null) {
            seatDialog.dismiss();
        }
        killMessageLayer.hide();
    }

    @Override
    public void toggleState() {
        restoreStage();
    }

    private void onGameOver(int blockId) {
        // The respawn dialog is dropped, not just hidden, so a later death builds a new one. The
        // result dialog opens busy, and victory is the negation of isOwnCoreBlock: an attacked
        // block that is the own core means a loss.
        if (respawnDialog != null) {
            respawnDialog.dismiss();
            respawnDialog = null;
        }
        ServiceHelper.sendParams("watch_fort_game_over");
        showResultDialog();
        resultDialog.setBusy(true);
        resultDialog.setVictory(!WatchFortManager.isOwnCoreBlock(blockId));
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(ValueBoxes.SettingsTuple tuple) {
        handleSettings(tuple);
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(KillComboEvent killComboEvent) {
        Logger.d("======KillComboInfoForUI==============");

        // StringUtils.equals treats two nulls as equal, so a null session id matches a null victim
        // id and shows the respawn dialog.
        if(StringUtils.equals(GameState.sessionId , killComboEvent.victimId)) {
            showRespawnDialog(killComboEvent.killerName, killComboEvent.killerId);
        }

        killMessageLayer.enqueue(killComboEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(GameStatsSummary value) {
        // Totals below 10 get a leading zero, so 7 shows "07" and 12 shows "12"; the same summary
        // then goes to checkGameEnd.
        int totalScore = value.getStoneTeamTotals().kills;
        stoneScoreText.setText(String.valueOf(totalScore < 10 ? "0" + totalScore : totalScore));

        totalScore = value.getWitherTeamTotals().kills;
        witherScoreText.setText(String.valueOf(totalScore < 10 ? "0" + totalScore : totalScore));
        checkGameEnd(value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(List<GamePlayerInfo> players) {
        // Each list updates the base view, resumes the manager's stage and redraws the room line
        // with the list's size, so three players give a count of 3.
        super.updatePlayers(players);
        WatchFortGameStateMgr.getInstance().resumeStage();
        updateRoomInfo(players.size());
    }
}
