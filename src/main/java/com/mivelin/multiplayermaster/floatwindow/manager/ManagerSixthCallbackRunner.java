/*
 * Runnable that holds a FloatWindowManager$6 instance and, when run, passes it to the static
 * FloatWindowManager$6.access$4400, where its effect lies.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

final class ManagerSixthCallbackRunner implements Runnable {
    private final FloatWindowManager$6 callback;

    private ManagerSixthCallbackRunner(FloatWindowManager$6 callback) {
        this.callback = callback;
    }

    public static Runnable create(FloatWindowManager$6 callback) {
        return new ManagerSixthCallbackRunner(callback);
    }

    @Override
    public void run() {
        FloatWindowManager$6.access$4400(this.callback);
    }
}
