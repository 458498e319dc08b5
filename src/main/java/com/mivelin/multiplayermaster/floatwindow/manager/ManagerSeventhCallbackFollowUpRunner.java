/*
 * Runnable that holds a FloatWindowManager$7 instance and, when run, passes it to the static
 * FloatWindowManager$7.access$5200; all of its effect lies in that method.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

final class ManagerSeventhCallbackFollowUpRunner implements Runnable {
    private final FloatWindowManager$7 callback;

    private ManagerSeventhCallbackFollowUpRunner(FloatWindowManager$7 callback) {
        this.callback = callback;
    }

    public static Runnable create(FloatWindowManager$7 callback) {
        return new ManagerSeventhCallbackFollowUpRunner(callback);
    }

    @Override
    public void run() {
        FloatWindowManager$7.access$5200(this.callback);
    }
}
