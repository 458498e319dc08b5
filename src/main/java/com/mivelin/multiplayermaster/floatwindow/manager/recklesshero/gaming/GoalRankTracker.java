/*
 * Idle-side gaming mode that referees blocks and the finish. handleBlock records destroyed blocks
 * in GameResultRecorder and broadcasts BlockDestroyInfo. The registered TerminalAttackHandler
 * fills rankedClients and goals. These fields and startTime are package-visible so that handler
 * can update them.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming;

import com.mivelin.multiplayermaster.core.model.recklesshero.RecklessHeroSkill;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.GameResultRecorder;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.ItemBuffDispatcher;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.RecklessHeroSkillManager;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class GoalRankTracker extends DefaultGaming {
    /**
     * Wall-clock milliseconds at onStart; TerminalAttackHandler subtracts this to get each goal's
     * elapsedTime.
     */
    long startTime;
    /**
     * Client ids already ranked; the set's size gives the next rank and caps ranking at three.
     */
    TreeSet<String> rankedClients = new TreeSet<>();
    List<GoalInfo> goals = new ArrayList<>();

    @Override
    public void onStart() {
        // startTime is set before any handler is registered, so no terminal attack can be timed
        // against zero.
        startTime = System.currentTimeMillis();
        super.onStart();
        FloatWatchManager.getInstance().registerHandler(TerminalAttackInfo.class, TerminalAttackHandler.create(this));
    }

    @Override
    public void handleBlock(int blockId, String clientId){
        if (blockId == 129) {
            GameResultRecorder.getInstance().countCubeDestroyed(PlayerListManager.getInstance().getIdByClientId
                    (clientId));
            // Block 129 draws a random skill, applies its buff to the destroying client and sends
            // the skill name, so that client's BlockDestroyHandler can dispatch the matching
            // inventory.
            RecklessHeroSkill skill = RecklessHeroSkillManager.getInstance().randomSkill();
            ItemBuffDispatcher.applyBuffs(clientId, skill.buff);
            FloatWatchManager.getInstance().send(new BlockDestroyInfo(clientId, blockId, skill.name));
        }
        if(blockId == 100){
            GameResultRecorder.getInstance().countBarricadeDestroyed(PlayerListManager.getInstance().getIdByClientId
                    (clientId));
            FloatWatchManager.getInstance().send(new BlockDestroyInfo(clientId, blockId, null));
        }
    }

    @Override
    public void onStop(){
        FloatWatchManager.getInstance().removeHandler(TerminalAttackInfo.class);
        super.onStop();
    }

    @Override
    public List<GoalInfo> getGoals(){
        return goals;
    }
}
