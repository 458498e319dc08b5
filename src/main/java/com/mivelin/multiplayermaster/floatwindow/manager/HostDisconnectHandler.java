/*
 * FloatEventBus listener registered for HOST_DISCONNECT. Each event goes to
 * AbstractFloatWindow.onHostDisconnectEvent, which ignores the arguments and shows the
 * host-outline dialog.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

final class HostDisconnectHandler implements FloatEventBus.EventListener {
    private final AbstractFloatWindow window;

    private HostDisconnectHandler(AbstractFloatWindow abstractFloatWindow) {
        this.window = abstractFloatWindow;
    }

    public static FloatEventBus.EventListener create(AbstractFloatWindow abstractFloatWindow) {
        return new HostDisconnectHandler(abstractFloatWindow);
    }

    @Override
    public void onEvent(Object[] objArr) {
        AbstractFloatWindow.onHostDisconnectEvent(this.window, objArr);
    }
}
