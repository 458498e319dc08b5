/*
 * Adds static counters for score and rounds; because they are static, the whole process shares
 * them rather than each instance holding its own.
 */
package com.mivelin.multiplayermaster.core.config;

import com.mivelin.multiplayermaster.core.launcher.GameSession;

/**
 * The mini game being created (assassin, war of vocation, watch fort): its score
 * and round settings, beside the session's own fields (inherited; the player
 * limit is the session's errorCount).
 */
public class GameConfig extends GameSession {
    public static int joinedPlayers;
    public static int currentScore;
    public static int winScore;
    public static int currentRound;
    public static int durationMinutes;
}
