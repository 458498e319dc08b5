/*
 * Event-bus listener for host disconnects that asks the manager to show the host-left dialog. It
 * ignores the event's arguments, and registerLeaveHooks registers it.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

final class HostOutlineCallback implements FloatEventBus.EventListener {
    private final FloatWindowManager manager;

    private HostOutlineCallback(FloatWindowManager manager) {
        this.manager = manager;
    }

    public static FloatEventBus.EventListener create(FloatWindowManager manager) {
        return new HostOutlineCallback(manager);
    }


    @Override
    public void onEvent(Object[] objects) {
        manager.showHostOutlineTip();
    }
}
