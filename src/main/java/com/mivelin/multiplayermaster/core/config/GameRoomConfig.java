/*
 * Adds a static room status, game type and map id, shared process-wide since no instance holds its
 * own copy.
 */
package com.mivelin.multiplayermaster.core.config;

import com.mivelin.multiplayermaster.core.launcher.GameSession;

/**
 * The room being created for the endless and parkour games: status, game type and
 * map, beside the session's own fields (inherited; the player limit
 * is the session's errorCount); the extras go to the session.
 */
public class GameRoomConfig extends GameSession {
    public static int roomStatus;
    public static int gameType;
    public static int mapId;
}
