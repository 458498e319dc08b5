/*
 * Drives the match through integer stages. Callers such as enterPreparing or onBlockAttacked
 * propose a stage, which is saved to DataCache as a WatchFortGameState only while
 * GameState.isIdle() is true. The stage takes effect when onEventMainThread receives that object
 * and its stage differs from the current one; each change starts or stops team, hero-selection and
 * reporting helpers and calls one StageListener method. init must run first, because it sets the
 * listener and registers this object with DataCache and EventBus.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.launcher2.WatchFortLauncher;
import com.mivelin.multiplayermaster.floatwindow.manager.mcmob.WolfManager;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.WatchFortReporter;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.gaming.WatchFortGameManager;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.gaming.GamingSwitcher;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero.HeroSelectTeamInfo;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero.HeroTeamSwitcher;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team.PlayerTeamInfo;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team.WatchFortTeamManager;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

public class WatchFortGameStateMgr {

    /**
     * -1 means no stage has been received yet, and resumeStage skips it.
     */
    private int stage = -1;
    private static WatchFortGameStateMgr instance = new WatchFortGameStateMgr();
    private boolean running;
    /**
     * Must be set by init before any stage event or startHeroSelect runs.
     */
    StageListener stageListener;

    private WatchFortGameStateMgr() {
    }

    @Keep
    @KeepClassMembers
    private static class WatchFortGameState {
        int stage;
        /**
         * Read only by stages 4 and 6; the one-argument constructor leaves it at 0.
         */
        public int data;

        WatchFortGameState(int stage) {
            this.stage = stage;
        }

        WatchFortGameState(int stage, int data) {
            this.stage = stage;
            this.data = data;
        }
    }

    /**
     * This only saves the stage; the stage field changes later in onEventMainThread.
     */
    private void notifyStage(int state) {
        if (GameState.isIdle()) {
            Logger.d("====> [watchFort] game state(%d) manager init.", state);
            DataCache.getInstance().save(new WatchFortGameState(state));
        }
    }

    private void handleAttackBlock(AttackBlockInfo info) {
        if (GameState.isIdle()) {
            // Only ids 133 and 152 on a non-start event subscribe to the gaming team stream; other
            // block ids do nothing here.
            if (info.blockId == 133 || info.blockId == 152) {
                if (!info.start) {
                    GamingSwitcher.getInstance().getTeamObservable()
                            .subscribe(BlockTeamChangeAction.create(info), TransportErrorPrinter.getInstance());
                }
            }
        }
    }

    static void reportBlockAttack(AttackBlockInfo info, HeroSelectTeamInfo teamInfo) {
        // Records the attacker's player id, looked up from the client id.
        WatchFortReporter.getInstance().setDestroyCore(PlayerListManager.getInstance().getIdByClientId(info.clientId));
        // result code taken from the attacked block
        int defaultResult = info.blockId == 133 ? 2 : 0;
        // Worked through: block 152 gives 1, block 133 gives 2, and any other id gives 0.
        int result = info.blockId == 152 ? 1 : defaultResult;
        WatchFortReporter.getInstance().setWinner(result);
        WatchFortReporter.getInstance().setTeams(WatchFortGameManager.getInstance().getStats());
        WatchFortReporter.getInstance().setEnd(System.currentTimeMillis());
        WatchFortReporter.getInstance().finish();
        // Cleared right after finish, so each attack report is sent once.
        WatchFortReporter.getInstance().onStop();
    }

    /**
     * A balanced team stops team management and proposes stage 1; otherwise the caller's action
     * runs instead.
     */
    static void checkTeamBalance(WatchFortGameStateMgr mgr, rx.functions.Action0 action, PlayerTeamInfo info) {
        if (info.isTeamBalanced()) {
            WatchFortTeamManager.getInstance().stop();
            mgr.notifyStage(1);
        } else {
            action.call();
        }
    }

    /**
     * Passes the team to the hero-selection switcher, stops team management, then tells the
     * listener that selection is finished.
     */
    static void startHeroSelect(WatchFortGameStateMgr mgr, PlayerTeamInfo info) {
        HeroTeamSwitcher.getInstance().onNext(info);
        WatchFortTeamManager.getInstance().stop();
        mgr.stageListener.onFinish();
    }

    static void updateGamingTeam(HeroSelectTeamInfo info) {
        GamingSwitcher.getInstance().onNext(info);
    }

    public static WatchFortGameStateMgr getInstance() {
        return instance;
    }

    public void subscribeTeamInfo(rx.functions.Action0 action) {
        WatchFortTeamManager.getInstance().getTeamInfoObservable()
                .subscribe(PlayerTeamAction.create(this, action), GameStateErrorPrinter.getInstance());
    }

    public void init(StageListener listener) {
        Logger.d("====> [watchFort] game state manager init.");
        this.stageListener = listener;
        DataCache.getInstance().onStart();
        DataCache.getInstance().registerObserver(this, WatchFortGameState.class);
        // -1 equals the starting stage, so even when delivered it runs no switch branch.
        notifyStage(-1);
        TransportManager.getInstance().onStart();
        WolfManager.getInstance().setup(9);
        EventBusUtils.registerSubscriber(this);
    }

    public void onBlockAttacked(String clientId, int blockId) {
        handleAttackBlock(new AttackBlockInfo(false, clientId, blockId));
        // The stage check keeps repeated hits from re-saving stage 6, and this save carries
        // blockId as data, which stage 6 passes to onDataReady.
        if (GameState.isIdle() && stage != 6) {
            Logger.d("====> [watchFort] game state(%d) manager init.", 6);
            DataCache.getInstance().save(new WatchFortGameState(6, blockId));
        }
    }

    public boolean isRunning() {
        return running;
    }

    public int getStage() {
        return stage;
    }

    public void enterPreparing() {
        notifyStage(0);
    }

    public void enterSelecting() {
        notifyStage(2);
    }

    public void enterLoading() {
        notifyStage(3);
    }

    public void enterFinishing() {
        notifyStage(5);
    }

    /**
     * onEventMainThread ignores an unchanged stage, so re-proposing the current one changes
     * nothing here unless the stage moved in between.
     */
    public void resumeStage() {
        if (stage != -1) {
            notifyStage(stage);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(WatchFortGameState decelerate) {
        // Events that repeat the current stage are ignored, so each branch runs once per change.
        if (stage != decelerate.stage) {
            Logger.d("====> [watchFort] 当前游戏的状态是：%d", decelerate.stage);
            stage = decelerate.stage;

            switch (stage) {
                case 0:
                    WatchFortTeamManager.getInstance().onStart();
                    stageListener.onPrepare();
                    // Only the idle side starts the reporter.
                    if (GameState.isIdle()) {
                        WatchFortReporter.getInstance().onStart();
                    }
                    break;
                case 1:
                    stageListener.onStart();
                    if (GameState.isIdle()) {
                        WatchFortReporter.getInstance().setStart(System.currentTimeMillis());
                    }
                    break;
                case 2:
                    // Each entry into stage 2 adds another subscription to the team info stream.
                    WatchFortTeamManager.getInstance().getTeamInfoObservable()
                            .subscribe(GameStateMgrCallback.create(this), StackTracePrinter.getInstance());
                    break;
                case 3:
                    HeroTeamSwitcher.getInstance().onStop();
                    stageListener.onPause();
                    break;
                case 4:
                    stageListener.onDataLoaded(decelerate.data);
                    break;
                case 5:
                    WatchFortLauncher.setGamingState(true);

                    WatchFortManager.getInstance().init();

                    // 订阅选人队伍变动
                    HeroTeamSwitcher.getInstance().getTeamObservable().subscribe(HeroSelectAction.getInstance());
                    HeroTeamSwitcher.getInstance().onCompleted();
                    stageListener.onReset();
                    break;
                case 6:
                    // Stage 6 completes the gaming team stream and turns gaming state off before
                    // handing the attacked block id to the listener.
                    GamingSwitcher.getInstance().onCompleted();
                    WatchFortLauncher.setGamingState(false);
                    stageListener.onDataReady(decelerate.data);
                    break;
            }
        }
    }

    public interface StageListener {
        void onPrepare();

        void onDataLoaded(int attackedBlockId);

        void onStart();

        void onDataReady(int attackedBlockId);

        void onFinish();

        void onPause();

        void onReset();
    }

}
