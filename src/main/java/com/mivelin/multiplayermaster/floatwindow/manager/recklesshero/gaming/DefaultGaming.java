/*
 * GamingController uses this mode when GameState is not idle. It listens for block-destroy and
 * goal messages and sends a TerminalAttackInfo carrying this session's id.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming;

import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;

import java.util.List;

public class DefaultGaming implements GamingService {
    @Override
    public void onStart() {
        FloatWatchManager.getInstance().registerHandler(BlockDestroyInfo.class, BlockDestroyHandler.getInstance());
        FloatWatchManager.getInstance().registerHandler(GoalInfo.class, GoalInfoHandler.getInstance());
    }

    /**
     * Does nothing here; only GoalRankTracker processes destroyed blocks.
     */
    @Override
    public void handleBlock(int blockId, String clientId) {

    }

    @Override
    public void onStop() {
        FloatWatchManager.getInstance().removeHandler(GoalInfo.class);
        FloatWatchManager.getInstance().removeHandler(BlockDestroyInfo.class);
    }

    @Override
    public void sendTerminalAttack() {
        FloatWatchManager.getInstance().send(new TerminalAttackInfo(GameState.sessionId));
    }

    /**
     * Returns null, because this mode keeps no goal list.
     */
    @Override
    public List<GoalInfo> getGoals() {
        return null;
    }
}
