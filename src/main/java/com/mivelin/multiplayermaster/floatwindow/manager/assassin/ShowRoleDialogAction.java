/*
 * Callback given to RoleSelectorDialog.show. It hides the countdown, then opens a new
 * StorePopupManager through showRoleDialog.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

final class ShowRoleDialogAction implements rx.functions.Action0 {
    private final AssassinGameIntroPopup popup;

    private ShowRoleDialogAction(AssassinGameIntroPopup popup) {
        this.popup = popup;
    }

    public static rx.functions.Action0 create(AssassinGameIntroPopup popup) {
        return new ShowRoleDialogAction(popup);
    }

    @Override
    public void call() {
        popup.dismissCountdown();
        popup.showRoleDialog();
    }
}
