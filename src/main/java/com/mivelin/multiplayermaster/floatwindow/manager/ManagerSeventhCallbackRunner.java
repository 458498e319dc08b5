/*
 * Runnable that holds a FloatWindowManager$7 instance and, when run, passes it to the static
 * FloatWindowManager$7.access$5500, where all of its effect lies.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

final class ManagerSeventhCallbackRunner implements Runnable {
    private final FloatWindowManager$7 callback;

    private ManagerSeventhCallbackRunner(FloatWindowManager$7 callback) {
        this.callback = callback;
    }

    public static Runnable create(FloatWindowManager$7 callback) {
        return new ManagerSeventhCallbackRunner(callback);
    }

    @Override
    public void run() {
        FloatWindowManager$7.access$5500(this.callback);
    }
}
