/*
 * A click listener registered on oneYearButton. It passes the tapped button to selectPlan, which
 * reads that button's plan from its tag.
 */
package com.mivelin.multiplayermaster.vip;

import android.view.View;

final class OneYearClickListener implements android.view.View.OnClickListener {

    private final OpenVipPopup owner;

    private OneYearClickListener(OpenVipPopup owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(OpenVipPopup owner) {
        return new OneYearClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        owner.selectPlan(view);
    }
}
