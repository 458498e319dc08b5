/*
 * A static entry point that goes through BaseMultiplayer, so it hands back the same
 * PlayerListWatcher instance.
 */
package com.mivelin.multiplayermaster.core;

import com.mivelin.multiplayermaster.floatwindow.manager.PlayerListWatcher;

/**
 * The router that the game's callbacks reach on the float window's side; BaseMultiplayer's.
 */
public class CommandHub {
    public static PlayerListWatcher getInstance() {
        return BaseMultiplayer.getInstance();
    }
}
