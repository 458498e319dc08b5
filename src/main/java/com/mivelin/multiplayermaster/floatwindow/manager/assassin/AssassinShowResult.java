/*
 * Shares end-of-game player stats: sendResults broadcasts them as ShowResultMsg, only while
 * GameState.isIdle() holds, and showResult builds a stats scene on the activity from
 * AssassinActivityHolder, logs the list and fills the scene with it. register and unregister add
 * and remove the ShowResultMsg handler as a pair.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * Sync stats result into player's devices.
 */
public class AssassinShowResult {

    private static AssassinShowResult instance = new AssassinShowResult();

    public static AssassinShowResult getInstance() {
        return instance;
    }

    /**
     * Each call creates a new AssassinStatsScene on whatever activity AssassinActivityHolder
     * currently returns.
     */
    static void showResult(ShowResultMsg msg) {
        AssassinStatsScene resultView = new AssassinStatsScene(AssassinActivityHolder.getActivity());
        com.orhanobut.logger.Logger.i("AssassinShowResult: " + msg.playerStats);
        resultView.setStats(msg.playerStats);
    }

    public void sendResults(List<AssassinPlayerStats> playerStats) {
        if (GameState.isIdle()) {
            FloatWatchManager.getInstance().send(new ShowResultMsg(playerStats));
        }
    }

    public void register() {
        FloatWatchManager.getInstance().registerHandler(ShowResultMsg.class, ShowResultMsgHandler.getInstance());
    }

    public void unregister() {
        FloatWatchManager.getInstance().removeHandler(ShowResultMsg.class);
    }

    @Keep
    @KeepClassMembers
    static class ShowResultMsg {
        List<AssassinPlayerStats> playerStats;

        ShowResultMsg(List<AssassinPlayerStats> playerStats) {
            this.playerStats = playerStats;
        }
    }
}
