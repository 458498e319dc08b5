/*
 * Process-wide single MessageBus, created eagerly. The classes here reach it through getInstance
 * to register handlers and to send room messages.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.MessageBus;

/**
 * The game's message channel between the players of a room (the default channel of MessageBus).
 */
public class FloatWatchManager extends MessageBus {
    private static final FloatWatchManager instance = new FloatWatchManager();

    private FloatWatchManager() {
        super();
    }

    public static FloatWatchManager getInstance() {
        return instance;
    }
}
