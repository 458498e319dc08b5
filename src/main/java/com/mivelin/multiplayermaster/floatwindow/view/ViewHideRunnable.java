/*
 * Wraps a call to TopRadarWindow.hideSmallWindow in a Runnable so that it can be posted or
 * scheduled; it holds the window and does nothing else.
 */
package com.mivelin.multiplayermaster.floatwindow.view;

final class ViewHideRunnable implements Runnable {
    private final TopRadarWindow window;

    private ViewHideRunnable(TopRadarWindow window) {
        this.window = window;
    }

    public static Runnable create(TopRadarWindow window) {
        return new ViewHideRunnable(window);
    }

    @Override
    public void run() {
        window.hideSmallWindow();
    }
}
