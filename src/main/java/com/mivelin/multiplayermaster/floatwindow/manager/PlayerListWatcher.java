package com.mivelin.multiplayermaster.floatwindow.manager;

import com.mivelin.multiplayermaster.mainexport.command.Command;
import com.mivelin.multiplayermaster.mainexport.command.CommandRouter;

/**
 * Routes the game's "onEvent" calls (game enter, game leave, native events) to the commands the
 * active float window registers. Its callers name registering and dispatching in several ways;
 * each does the same as the CommandRouter method it calls.
 */
public class PlayerListWatcher extends CommandRouter {
    private static final PlayerListWatcher instance = new PlayerListWatcher();

    private PlayerListWatcher() {
    }

    public static PlayerListWatcher getInstance() {
        return instance;
    }

    public PlayerListWatcher add(Command command) {
        register(command);
        return this;
    }

    public PlayerListWatcher addCommand(Command command) {
        register(command);
        return this;
    }

    public PlayerListWatcher registerListener(Command command) {
        register(command);
        return this;
    }

    public String[] handleEvent(String... args) {
        return dispatch(args);
    }
}
