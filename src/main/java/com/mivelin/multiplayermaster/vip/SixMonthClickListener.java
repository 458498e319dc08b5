/*
 * A click listener registered on sixMonthButton. It passes the tapped button to selectPlan, which
 * reads that button's plan from its tag.
 */
package com.mivelin.multiplayermaster.vip;

import android.view.View;

final class SixMonthClickListener implements android.view.View.OnClickListener {

    private final OpenVipPopup owner;

    private SixMonthClickListener(OpenVipPopup owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(OpenVipPopup owner) {
        return new SixMonthClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        owner.selectPlan(view);
    }
}
