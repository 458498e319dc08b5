package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming;

import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;

import java.util.List;

/**
 * Base behaviour: subscribes to block and goal messages; it never tracks goals itself.
 */
public class DefaultGaming implements GamingService {
    @Override
    public void onStart() {
        FloatWatchManager.getInstance().subscribe(BlockDestroyInfo.class, BlockDestroyHandler.getInstance());
        FloatWatchManager.getInstance().subscribe(GoalInfo.class, GoalInfoHandler.getInstance());
    }

    @Override
    public void handleBlock(int blockId, String clientId) {

    }

    @Override
    public void onStop() {
        FloatWatchManager.getInstance().unsubscribe(GoalInfo.class);
        FloatWatchManager.getInstance().unsubscribe(BlockDestroyInfo.class);
    }

    @Override
    public void sendTerminalAttack() {
        FloatWatchManager.getInstance().post(new TerminalAttackInfo(GameState.sessionId));
    }

    @Override
    public List<GoalInfo> getGoals() {
        // Callers must handle null here.
        return null;
    }
}
