/*
 * A Runnable that makes the popup's buy button unclickable and gives it the closed background.
 * OpenVipPopup submits it through SubscriptionUtils.runAsync when a page below the user's level is
 * selected.
 */
package com.mivelin.multiplayermaster.vip;

import com.mivelin.multiplayermaster.R;

final class DisableBuyAction implements Runnable {

    private final OpenVipPopup owner;

    private DisableBuyAction(OpenVipPopup owner) {
        this.owner = owner;
    }

    public static Runnable create(OpenVipPopup owner) {
        return new DisableBuyAction(owner);
    }

    @Override
    public void run() {
        owner.buyButton.setClickable(false);
        owner.buyButton.setBackgroundResource(R.drawable.mm_vip_buy_close);
    }
}
