/*
 * Runs the block-attack rules of a two-team fort mode. init registers game commands on GameBridge,
 * an AttackBlockInfo handler on FloatWatchManager, and an EventBus subscriber that keeps the local
 * team in myTeam. The commands check whether a block is the player's own, send attack-start and
 * destruction messages, and return per-block destroy progress. Each message comes back through
 * AttackBlockHandler to onBlockStateChanged and buildBlockTip, which reward players and build
 * tips. The team checks read myTeam, so they fail until a team snapshot has arrived.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort;

import com.mivelin.multiplayermaster.core.GameBridge;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.jni.ChatJni;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.WatchFortReporter;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.gaming.GamingSwitcher;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero.HeroSelectTeamInfo;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.mainexport.command.Command;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WatchFortManager {

    /**
     * Eagerly created singleton; the static team checks read the myTeam field of this instance.
     */
    private static WatchFortManager instance = new WatchFortManager();

    /**
     * -1 matches none of the values 0, 1 or 2, so isOwnTeamBlock and isOwnCoreBlock return false
     * until the first HeroSelectTeamInfo event sets this field.
     */
    private int myTeam = -1;

    private WatchFortManager() {
    }

    public static WatchFortManager getInstance() {
        return instance;
    }

    /**
     * Tip category sent with each SettingsTuple. For example, block 100 or 247 gives 1, block 133
     * or 152 gives 2, and any other id gives 0.
     */
    public static int getBlockType(int blockId) {
        switch (blockId) {
            case 100:
            case 247:
                return 1;
            case 133:
            case 152:
                return 2;
            default:
                return 0;
        }
    }

    // Blocks listed in blockIds belong to team 1, every other block to team 2.
    public static int getBlockGroup(int blockId) {
        // Linear scan of the three entries: 247 matches and yields 1, while 100 finds no match and
        // yields 2.
        for (int smallBlock : blockIds) {
            if (smallBlock == blockId) {
                return 1;
            }
        }
        return 2;
    }

    public static boolean isOwnTeamBlock(int blockId) {
        int blockGroup = getBlockGroup(blockId);
        // Example: block 133 is in group 1, so the method returns true only while myTeam is 1.
        return WatchFortManager.getInstance().myTeam == blockGroup;
    }

    public static boolean isOwnCoreBlock(int blockId) {
        // Only 133 and 152 map to a team. Any other id keeps 0 and returns true only if myTeam is
        // 0.
        int blockGroup = 0;
        if (blockId == 152) {
            blockGroup = 2;
        } else if (blockId == 133) {
            blockGroup = 1;
        }
        return WatchFortManager.getInstance().myTeam == blockGroup;
    }

    /**
     * Group-1 block ids scanned by getBlockGroup; their order does not affect the result.
     */
    private static final int[] blockIds = {
            129, 247, 133
    };

    private static final int[] otherBlockIds = {
            73, 74, 100, 152
    };

    private void updateGameState(String clientId, int blockId) {
        // Only the two core ids are forwarded to WatchFortGameStateMgr; other destroyed blocks
        // change no game state here.
        if (blockId == 133 || blockId == 152) {
            WatchFortGameStateMgr.getInstance().onBlockAttacked(clientId, blockId);
        }
    }

    /**
     * Backs the getBlockDestroyProgress command: 129 gives 0.9f, 247 gives 1.9f, 152 gives 2.9f,
     * and unlisted ids fall through to 1000f.
     */
    private float getBlockDestroyProgress(int blockId) {
        switch (blockId) {
            case 73:
            case 74:
            case 129:
                return 0.9f;
            case 100:
            case 247:
                return 1.9f;
            case 133:
            case 152:
                return 2.9f;
            default:
                return 1000f;
        }
    }

    /**
     * Registers four named commands on GameBridge in one fluent chain. Each reads positional
     * string params, and a non-numeric block id makes the parse throw NumberFormatException.
     */
    private void registerCallbacks() {
        GameBridge.getInstance()
                .register(new Command("isMyHomeland") {
                    @Override
                    public String[] execute(String... params) {
                        com.orhanobut.logger.Logger.i("---dbg---isMyHomeland:");
                        String clientId = params[0];
                        int blockId = parseInt(params[1]);
                        // True only when the caller is the local session and the block is in the
                        // local team's group. In that case a chat warning is sent before true is
                        // returned.
                        boolean myHomeland = org.apache.commons.lang3.StringUtils.equals(clientId, GameState.sessionId) &&
                                isOwnTeamBlock(blockId);
                        if (myHomeland) {
                            ChatJni.sendMessage(AppContext.getString2(AppResources.StringRes.watch_fort_team_unable), false);
                        }
                        return toStringArray(myHomeland);
                    }
                })
                .register(new Command("attackBlock") {
                    @Override
                    public void onExecute(String... params) {
                        com.orhanobut.logger.Logger.i("---dbg---attackBlock:");
                        String clientId = params[0];
                        // Only the local session's own attacks are sent, each as an
                        // AttackBlockInfo with start set to true.
                        if (org.apache.commons.lang3.StringUtils.equals(clientId, GameState.sessionId)) {
                            int blockId = Integer.valueOf(params[1]);
                            FloatWatchManager.getInstance().send(new AttackBlockInfo(true, clientId, blockId));
                        }

                    }
                })
                .register(new Command("onBlockDestroyed") {
                    @Override
                    public void onExecute(String... params) {
                        com.orhanobut.logger.Logger.i("---dbg---onBlockDestroyed:");
                        // Destruction is reported only on the idle side, as an AttackBlockInfo
                        // with start false, and only there is game state updated.
                        if (GameState.isIdle()) {
                            String clientId = params[0];
                            int blockId = Integer.valueOf(params[1]);
                            FloatWatchManager.getInstance().send(new AttackBlockInfo(false, clientId, blockId));
                            // Runs after the send, so the destruction message is already out
                            // before WatchFortGameStateMgr is touched.
                            updateGameState(clientId, blockId);
                        }
                    }
                })
                .register(new Command("getBlockDestroyProgress") {
                    @Override
                    public String[] execute(String... params) {
                        com.orhanobut.logger.Logger.i("---dbg---getBlockDestroyProgress:");
                        int blockId = Integer.valueOf(params[0]);
                        float progress = getBlockDestroyProgress(blockId);
                        return toStringArray(progress);
                    }
                });
    }

    public void init() {
        registerCallbacks();
        // The handler passes every AttackBlockInfo back to this instance's onBlockStateChanged and
        // buildBlockTip.
        FloatWatchManager.getInstance().registerHandler(AttackBlockInfo.class, AttackBlockHandler.create(this));
        DataCache.getInstance().registerObserver(this, HeroSelectTeamInfo.class);
        // Because the subscriber below is sticky, a HeroSelectTeamInfo posted before this
        // registration is delivered here at once and sets myTeam.
        EventBusUtils.registerSubscriber(this);
    }

    /**
     * Runs on the main thread and overwrites myTeam with the local session's team from each new
     * snapshot.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(HeroSelectTeamInfo event) {
        this.myTeam = event.getTeam(GameState.sessionId);
    }

    String buildBlockTip(AttackBlockInfo notifyInfo) {
        String msg = null;
        // Tips are built only for blocks in the local team's group; any other block returns null,
        // and AttackBlockHandler posts nothing.
        if (isOwnTeamBlock(notifyInfo.blockId)) {
            String blockName;
            // Example: 133 or 152 use the core string, 100 or 247 use the dark string, and any
            // other own-group block, such as 129, uses the barrier string.
            switch (notifyInfo.blockId) {
                case 133:
                case 152:
                    blockName = AppContext.getString2(AppResources.StringRes.watch_fort_team_tip_core);
                    break;
                case 100:
                case 247:
                    blockName = AppContext.getString2(AppResources.StringRes.watch_fort_team_tip_dark);
                    break;
                default:
                    blockName = AppContext.getString2(AppResources.StringRes.watch_fort_team_tip_barrier);
                    break;
            }
            // start picks the under-attack format and a destruction picks the destroyed format;
            // either way the block name fills the placeholder.
            if (notifyInfo.start) {
                msg = String.format(AppContext.getString2(AppResources.StringRes.watch_fort_team_tip_under), blockName);
            } else {
                msg = String.format(AppContext.getString2(AppResources.StringRes.watch_fort_team_tip_destroyed), blockName);
            }
        }
        return msg;
    }

    void onBlockStateChanged(AttackBlockInfo notifyInfo) {
        // Only the destruction (start false) of block 247 or 100 triggers the steps below;
        // attack-start messages and other blocks do nothing here.
        if (!notifyInfo.start && (notifyInfo.blockId == 247 || notifyInfo.blockId == 100)) {
                // Only the idle side buffs every member of the destroying client's team and
                // records the destruction with WatchFortReporter.
                if (GameState.isIdle()) {
                    GamingSwitcher.getInstance().getTeamObservable().map(BlockTeamListFunc.create(notifyInfo)).flatMap(TeamListToObservable.getInstance())
                            .subscribe(RegenerationBuffAction.getInstance(), HeroSelectErrorPrinter.getInstance());
                    // The reporter receives the player-list id looked up from the destroying
                    // client's id.
                    WatchFortReporter.getInstance().addDestroyDark(PlayerListManager.getInstance().getIdByClientId(notifyInfo.clientId));
                }
            // Every side that runs this gives its local player the item when that player is on the
            // destroying client's team.
            GamingSwitcher.getInstance().getTeamObservable().map(SameTeamFunc.create(notifyInfo)).filter(BooleanIdentityFunc.getInstance())
                    .subscribe(ItemGiveAction.getInstance(), ItemGiveErrorPrinter.getInstance());
            // Every side also sends a chat notice naming the destroying client's team.
            GamingSwitcher.getInstance().getTeamObservable().map(AttackTeamNameFunc.create(notifyInfo))
                    .subscribe(TeamDestroyedNotifier.getInstance(), SubscribeErrorPrinter.getInstance());
        }
    }
}
