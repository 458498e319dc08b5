package com.mivelin.multiplayermaster.core.room;

import com.mivelin.multiplayermaster.core.session.RoomSession;

/**
 * Clears the last room from the session; hands on to RoomSession.
 */
public class RoomManager {
    private static final RoomManager INSTANCE = new RoomManager();

    public static RoomManager getInstance() {
        return INSTANCE;
    }

    public void clear() {
        RoomSession.getInstance().reset();
    }
}
