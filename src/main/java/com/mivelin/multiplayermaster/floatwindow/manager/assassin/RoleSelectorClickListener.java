/*
 * Click handler for the role button on the rules popup. It hides both popups, opens the
 * RoleSelectorDialog and then shows the countdown again. The dialog's callback later hides the
 * countdown and opens the StorePopupManager.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import android.view.View;

final class RoleSelectorClickListener implements View.OnClickListener {
    private final AssassinGameIntroPopup popup;

    private RoleSelectorClickListener(AssassinGameIntroPopup popup) {
        this.popup = popup;
    }

    public static View.OnClickListener create(AssassinGameIntroPopup popup) {
        return new RoleSelectorClickListener(popup);
    }

    @Override
    public void onClick(View v) {
        popup.dismissCountdown();
        popup.gameDescPopup.dismiss();
        popup.showStoreDialog();
        popup.showCountdown();
    }
}
