/*
 * One terminal-attack result built by TerminalAttackHandler: rank runs from 1 to 3, and
 * elapsedTime is milliseconds since GoalRankTracker.onStart.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class GoalInfo {
    public String clientId;
    public int rank;
    public long elapsedTime;
    public GoalInfo(String clientId, int rank, long elapsedTime){
        this.clientId = clientId;
        this.rank = rank;
        this.elapsedTime = elapsedTime;
    }
}
