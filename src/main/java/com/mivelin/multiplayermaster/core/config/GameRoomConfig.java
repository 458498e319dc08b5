package com.mivelin.multiplayermaster.core.config;

import android.os.Bundle;
import com.mivelin.multiplayermaster.core.launcher.GameSession;

/**
 * The room being created for the endless and parkour games: player limit, status, game type and
 * map, beside the session's own fields (inherited); the extras go to the session.
 */
public class GameRoomConfig extends GameSession {
    public static int maxPlayers = 6;
    public static int roomStatus;
    public static int gameType;
    public static int mapId;

    public static void setGameExtras(Bundle extras) {
        GameSession.setExtras(extras);
    }
}
