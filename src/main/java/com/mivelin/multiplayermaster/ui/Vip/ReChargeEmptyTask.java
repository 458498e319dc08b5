/*
 * A shared, stateless Runnable that calls the static no-argument
 * ReChargeActivity.lambda$queryOrder$7 when run.
 */
package com.mivelin.multiplayermaster.ui.Vip;

final class ReChargeEmptyTask implements Runnable {
    /**
     * Holds no state, so every caller shares this one instance.
     */
    private static final ReChargeEmptyTask INSTANCE = new ReChargeEmptyTask();

    private ReChargeEmptyTask() {
    }

    public static Runnable getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        ReChargeActivity.lambda$queryOrder$7();
    }
}
