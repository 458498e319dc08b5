/*
 * Singleton entry point for the gaming rules. onStart picks a delegate by GameState.isIdle():
 * GoalRankTracker when idle, DefaultGaming otherwise. It then registers three commands on
 * GameBridge that route game callbacks back through the singleton. handleBlock, onStop,
 * sendTerminalAttack and getGoals only forward to the delegate, so onStart must come first or they
 * hit a null delegate.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming;

import com.mivelin.multiplayermaster.core.GameBridge;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.mainexport.command.Command;

import java.util.List;

public class GamingController implements GamingService {
    private static GamingController instance = new GamingController();
    private GamingService delegate;

    private GamingController(){}

    /**
     * Fixed per-block values returned by getBlockDestroyProgress. For example, block 129 yields
     * 0.12f, and any id not listed yields 10000f.
     */
    private float getBlockProgress(int blockId) {
        switch (blockId) {
            case 100:
                return 0.19f;
            case 129:
                return 0.12f;
            case 152:
                return 0.89f;
            default:
                return 10000f;
        }
    }

    public static GamingController getInstance() {
        return instance;
    }

    private void registerExports() {
        GameBridge.getInstance()
                .register(new Command("attackBlock") {
                    @Override
                    public void onExecute(String... params) {
                        // params[0] is the attacking client and params[1] the block id. Only this
                        // session's attack on block 133 triggers sendTerminalAttack, and a
                        // non-numeric id makes Integer.valueOf throw NumberFormatException.
                        if (org.apache.commons.lang3.StringUtils.equals(params[0], GameState.sessionId)) {
                            int blockId = Integer.valueOf(params[1]);
                            if (blockId == 133) {
                                GamingController.getInstance().sendTerminalAttack();
                            }
                        }
                    }
                })
                .register(new Command("onBlockDestroyed") {
                    @Override
                    public void onExecute(String... params) {

                        // Only the idle side processes destroyed blocks, and there the delegate is
                        // GoalRankTracker; otherwise the callback is dropped.
                        if(GameState.isIdle()){
                            String clientId = params[0];
                            int blockId = Integer.valueOf(params[1]);
                            GamingController.getInstance().handleBlock(blockId, clientId);
                        }

                    }
                })
                .register(new Command("getBlockDestroyProgress") {
                    @Override
                    public String[] execute(String... params) {
                        int blockId = Integer.valueOf(params[0]);
                        return toStringArray(getBlockProgress(blockId));
                    }
                });
    }

    @Override
    public void onStart() {

        if(GameState.isIdle()){
            delegate = new GoalRankTracker();
        } else {
            delegate = new DefaultGaming();
        }
        // The delegate is assigned and started before the commands are registered, so no command
        // can reach a null delegate.
        delegate.onStart();
        registerExports();
    }

    @Override
    public void handleBlock(int blockId, String clientId) {
        delegate.handleBlock(blockId, clientId);
    }

    @Override
    public void onStop() {
        delegate.onStop();
    }

    @Override
    public void sendTerminalAttack() {
        delegate.sendTerminalAttack();
    }

    @Override
    public List<GoalInfo> getGoals() {
        return delegate.getGoals();
    }
}
