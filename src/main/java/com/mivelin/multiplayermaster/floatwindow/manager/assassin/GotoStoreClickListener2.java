/*
 * Click handler for the store button on the rules popup. It hides the countdown and the rules
 * popup, then opens the StorePopupManager, whose callback shows the countdown again.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import android.view.View;

final class GotoStoreClickListener2 implements View.OnClickListener {
    private final AssassinGameIntroPopup popup;

    private GotoStoreClickListener2(AssassinGameIntroPopup popup) {
        this.popup = popup;
    }

    public static View.OnClickListener create(AssassinGameIntroPopup popup) {
        return new GotoStoreClickListener2(popup);
    }

    @Override
    public void onClick(View v) {
        popup.dismissCountdown();
        popup.gameDescPopup.dismiss();
        popup.showRoleDialog();
    }
}
