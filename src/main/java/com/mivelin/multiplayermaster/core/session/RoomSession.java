package com.mivelin.multiplayermaster.core.session;

import com.mivelin.multiplayermaster.core.launcher.GameSession;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;

/**
 * The room that a create screen fills in: reset clears what the last room left in the session.
 */
public class RoomSession {
    private static final RoomSession INSTANCE = new RoomSession();

    public static RoomSession getInstance() {
        return INSTANCE;
    }

    public void reset() {
        GameSession.setGameInfo(new GameInfo());
        GameSession.configParams = null;
        GameSession.extras = null;
    }
}
