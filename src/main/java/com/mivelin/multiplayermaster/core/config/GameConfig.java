package com.mivelin.multiplayermaster.core.config;

import com.mivelin.multiplayermaster.core.launcher.GameSession;

/**
 * The mini game being created (assassin, war of vocation, watch fort): its player limit, score
 * and round settings, beside the session's own fields (inherited).
 */
public class GameConfig extends GameSession {
    public static int maxPlayers = 6;
    public static int playerCount;
    public static int joinedPlayers;
    public static int currentScore;
    public static int winScore;
    public static int currentRound;
    public static int durationMinutes;
}
