/*
 * A View.OnClickListener that passes its bound ReChargeActivity and the clicked view to
 * ReChargeActivity.lambda$initView$3. create builds a new instance per call.
 */
package com.mivelin.multiplayermaster.ui.Vip;

import android.view.View;

final class ReChargeClickListener implements View.OnClickListener {
    private final ReChargeActivity activity;

    private ReChargeClickListener(ReChargeActivity reChargeActivity) {
        this.activity = reChargeActivity;
    }

    public static View.OnClickListener create(ReChargeActivity reChargeActivity) {
        return new ReChargeClickListener(reChargeActivity);
    }

    @Override
    public void onClick(View view) {
        ReChargeActivity.lambda$initView$3(this.activity, view);
    }
}
