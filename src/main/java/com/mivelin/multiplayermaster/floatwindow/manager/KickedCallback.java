/*
 * Event-bus listener for exit events that asks the manager to show the kicked dialog. It does not
 * read the payload, and registerLeaveHooks registers it.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

final class KickedCallback implements FloatEventBus.EventListener {
    private final FloatWindowManager manager;

    private KickedCallback(FloatWindowManager manager) {
        this.manager = manager;
    }

    public static FloatEventBus.EventListener create(FloatWindowManager manager) {
        return new KickedCallback(manager);
    }


    @Override
    public void onEvent(Object[] objects) {
        manager.showKickedDialog();
    }
}
