/*
 * Gaming contract built on LifecycleListener; GamingController forwards each call to a
 * DefaultGaming or a GoalRankTracker.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming;

import com.mivelin.multiplayermaster.floatwindow.manager.LifecycleListener;

import java.util.List;

public interface GamingService extends LifecycleListener {
    void handleBlock(int blockId, String clientId);
    void sendTerminalAttack();
    List<GoalInfo> getGoals();
}
