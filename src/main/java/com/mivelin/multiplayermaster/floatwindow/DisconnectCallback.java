/*
 * Listener for the disconnect event: it ignores any parameters and switches the owning window's
 * left menu to the disconnected state.
 */
package com.mivelin.multiplayermaster.floatwindow;

import com.mivelin.multiplayermaster.floatwindow.manager.FloatEventBus;

final class DisconnectCallback implements FloatEventBus.EventListener {
    private final MainFloatWindow owner;

    private DisconnectCallback(MainFloatWindow owner) {
        this.owner = owner;
    }

    public static FloatEventBus.EventListener create(MainFloatWindow owner) {
        return new DisconnectCallback(owner);
    }

    @Override
    public void onEvent(Object[] params) {
        owner.onDisconnected();
    }
}
