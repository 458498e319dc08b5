/*
 * A View.OnClickListener bound to one ReChargeActivity. Each click passes that activity and the
 * clicked view to ReChargeActivity.lambda$setAllView$2.
 */
package com.mivelin.multiplayermaster.ui.Vip;

import android.view.View;

final class ReChargeOtherClickListener implements View.OnClickListener {
    private final ReChargeActivity activity;

    private ReChargeOtherClickListener(ReChargeActivity reChargeActivity) {
        this.activity = reChargeActivity;
    }

    public static View.OnClickListener create(ReChargeActivity reChargeActivity) {
        return new ReChargeOtherClickListener(reChargeActivity);
    }

    @Override
    public void onClick(View view) {
        ReChargeActivity.lambda$setAllView$2(this.activity, view);
    }
}
