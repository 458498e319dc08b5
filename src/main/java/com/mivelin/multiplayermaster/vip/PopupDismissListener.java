/*
 * Sets the activity window back to full opacity when the popup closes, undoing the 0.5 alpha that
 * show applies.
 */
package com.mivelin.multiplayermaster.vip;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {

    private final OpenVipPopup owner;

    private PopupDismissListener(OpenVipPopup owner) {
        this.owner = owner;
    }

    public static PopupWindow.OnDismissListener create(OpenVipPopup owner) {
        return new PopupDismissListener(owner);
    }

    @Override
    public void onDismiss() {
        owner.setWindowAlpha(1f);
    }
}
