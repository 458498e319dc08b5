/*
 * Runnable that holds a FloatWindowManager$3 instance and, when run, passes it to the static
 * FloatWindowManager$3.access$4400, where its effect lies.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

final class ManagerThirdCallbackRunner implements Runnable {
    private final FloatWindowManager$3 callback;

    private ManagerThirdCallbackRunner(FloatWindowManager$3 callback) {
        this.callback = callback;
    }

    public static Runnable create(FloatWindowManager$3 callback) {
        return new ManagerThirdCallbackRunner(callback);
    }

    @Override
    public void run() {
        FloatWindowManager$3.access$4400(this.callback);
    }
}
