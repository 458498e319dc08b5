/*
 * A static entry point that hands back PlayerListWatcher's shared instance.
 */
package com.mivelin.multiplayermaster.core;

import com.mivelin.multiplayermaster.floatwindow.manager.PlayerListWatcher;

/**
 * The float window's router of game events; PlayerListWatcher.
 */
public class BaseMultiplayer {
    public static PlayerListWatcher getInstance() {
        return PlayerListWatcher.getInstance();
    }
}
