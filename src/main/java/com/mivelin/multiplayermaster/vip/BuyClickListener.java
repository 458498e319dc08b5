/*
 * Handles a tap on the buy button. It passes the popup's selectedPlan to the activity's selectVip,
 * logs the plan's VIP level, and then closes the popup window.
 */
package com.mivelin.multiplayermaster.vip;

import android.view.View;

import com.debug.log.Logger2;

final class BuyClickListener implements android.view.View.OnClickListener {

    private final OpenVipPopup owner;

    private BuyClickListener(OpenVipPopup owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(OpenVipPopup owner) {
        return new BuyClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        owner.activity.selectVip(owner.selectedPlan);
        Logger2.debug("huehn openvip pop level : " + owner.selectedPlan.getVipLevel());
        // Dismissing the window fires PopupDismissListener, which sets the activity window back to
        // full opacity.
        owner.popupWindow.dismiss();
    }
}
