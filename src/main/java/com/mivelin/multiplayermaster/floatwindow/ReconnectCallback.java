/*
 * Listener for the reconnected event: it reads the first parameter as an integer game id and
 * passes it to the owner's onIndexChanged.
 */
package com.mivelin.multiplayermaster.floatwindow;

import com.mivelin.multiplayermaster.floatwindow.manager.FloatEventBus;

final class ReconnectCallback implements FloatEventBus.EventListener {
    private final MainFloatWindow owner;

    private ReconnectCallback(MainFloatWindow owner) {
        this.owner = owner;
    }

    public static FloatEventBus.EventListener create(MainFloatWindow owner) {
        return new ReconnectCallback(owner);
    }

    @Override
    public void onEvent(Object[] params) {
        owner.onIndexChanged(((Integer) params[0]).intValue());
    }
}
