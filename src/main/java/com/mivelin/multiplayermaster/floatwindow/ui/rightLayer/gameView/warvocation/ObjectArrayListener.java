/*
 * Stateless singleton bus listener that passes each event's object array unchanged to the static
 * WarVGameInfoLayer.onFloatEvent, so one instance can serve any registration.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

import com.mivelin.multiplayermaster.floatwindow.manager.FloatEventBus;

final class ObjectArrayListener implements FloatEventBus.EventListener {

    private static final ObjectArrayListener INSTANCE = new ObjectArrayListener();

    private ObjectArrayListener() {
    }

    public static FloatEventBus.EventListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onEvent(Object[] data) {
        WarVGameInfoLayer.onFloatEvent(data);
    }
}
