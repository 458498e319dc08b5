/*
 * A Runnable that, when run, calls ReChargeActivity.lambda$reloadOrder$4 with the activity
 * captured by create.
 */
package com.mivelin.multiplayermaster.ui.Vip;

final class ReChargeRefreshTask implements Runnable {
    private final ReChargeActivity activity;

    private ReChargeRefreshTask(ReChargeActivity reChargeActivity) {
        this.activity = reChargeActivity;
    }

    public static Runnable create(ReChargeActivity reChargeActivity) {
        return new ReChargeRefreshTask(reChargeActivity);
    }

    @Override
    public void run() {
        ReChargeActivity.lambda$reloadOrder$4(this.activity);
    }
}
