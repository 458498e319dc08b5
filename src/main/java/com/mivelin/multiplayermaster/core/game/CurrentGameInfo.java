package com.mivelin.multiplayermaster.core.game;

import com.mivelin.multiplayermaster.core.launcher.GameSession;

/**
 * The game being created, as the create screen passes it on: the chosen game mode is the
 * session's selectedIndex (inherited), and the player limit is the session's errorCount
 * (inherited), which CreateRoomAction reads.
 */
public class CurrentGameInfo extends GameSession {
}
