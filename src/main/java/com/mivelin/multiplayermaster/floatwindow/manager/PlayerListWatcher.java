/*
 * Eager single instance of CommandRouter with no behaviour of its own. Callers reach it through
 * getInstance, so all of them share the same router.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import com.mivelin.multiplayermaster.mainexport.command.CommandRouter;

/**
 * Routes the game's "onEvent" calls (game enter, game leave, native events) to the commands the
 * active float window registers.
 */
public class PlayerListWatcher extends CommandRouter {
    private static final PlayerListWatcher instance = new PlayerListWatcher();

    private PlayerListWatcher() {
    }

    public static PlayerListWatcher getInstance() {
        return instance;
    }
}
