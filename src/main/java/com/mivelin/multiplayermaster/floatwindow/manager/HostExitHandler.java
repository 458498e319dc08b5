/*
 * FloatEventBus listener registered for EXIT. Each event goes to AbstractFloatWindow.onExitEvent,
 * which ignores the arguments and shows the kicked dialog.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

final class HostExitHandler implements FloatEventBus.EventListener {
    private final AbstractFloatWindow window;

    private HostExitHandler(AbstractFloatWindow abstractFloatWindow) {
        this.window = abstractFloatWindow;
    }

    public static FloatEventBus.EventListener create(AbstractFloatWindow abstractFloatWindow) {
        return new HostExitHandler(abstractFloatWindow);
    }

    @Override
    public void onEvent(Object[] objArr) {
        AbstractFloatWindow.onExitEvent(this.window, objArr);
    }
}
