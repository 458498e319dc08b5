/*
 * A Runnable that, when run, passes the boolean fixed by create to EndlessAgent.setEnabled.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

final class FlagRunnable implements Runnable {
    private final boolean enabled;

    private FlagRunnable(boolean enabled) {
        this.enabled = enabled;
    }

    public static Runnable create(boolean enabled) {
        return new FlagRunnable(enabled);
    }

    @Override
    public void run() {
        EndlessAgent.setEnabled(enabled);
    }
}
