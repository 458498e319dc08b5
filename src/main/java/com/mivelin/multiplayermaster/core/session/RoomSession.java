package com.mivelin.multiplayermaster.core.session;

import com.mivelin.multiplayermaster.core.launcher.GameSession;

/**
 * The room that a create screen fills in: reset clears what the last room left in the session;
 * hands on to GameSession.
 */
public class RoomSession {
    private static final RoomSession INSTANCE = new RoomSession();

    public static RoomSession getInstance() {
        return INSTANCE;
    }

    public void reset() {
        GameSession.getInstance().reset();
    }
}
