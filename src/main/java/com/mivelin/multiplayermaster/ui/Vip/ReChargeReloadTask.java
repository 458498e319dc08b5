/*
 * A Runnable that, when run, calls ReChargeActivity.lambda$queryOrder$6 with the activity captured
 * by create.
 */
package com.mivelin.multiplayermaster.ui.Vip;

final class ReChargeReloadTask implements Runnable {
    private final ReChargeActivity activity;

    private ReChargeReloadTask(ReChargeActivity reChargeActivity) {
        this.activity = reChargeActivity;
    }

    public static Runnable create(ReChargeActivity reChargeActivity) {
        return new ReChargeReloadTask(reChargeActivity);
    }

    @Override
    public void run() {
        ReChargeActivity.lambda$queryOrder$6(this.activity);
    }
}
