/*
 * A Runnable that makes the popup's buy button clickable and restores its normal background.
 * OpenVipPopup submits it through SubscriptionUtils.runAsync when a page at or above the user's
 * level is selected.
 */
package com.mivelin.multiplayermaster.vip;

import com.mivelin.multiplayermaster.R;

final class EnableBuyAction implements Runnable {

    private final OpenVipPopup owner;

    private EnableBuyAction(OpenVipPopup owner) {
        this.owner = owner;
    }

    public static Runnable create(OpenVipPopup owner) {
        return new EnableBuyAction(owner);
    }

    @Override
    public void run() {
        owner.buyButton.setClickable(true);
        owner.buyButton.setBackgroundResource(R.drawable.mm_btn_open_vip_bg);
    }
}
