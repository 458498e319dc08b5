package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

/**
 * Callback run after the selector dialog; it hides the countdown and opens the dialog from
 * showRoleDialog.
 */
final class ShowRoleDialogAction implements c.c.a_2 {
    private final AssassinGameIntroPopup popup;

    private ShowRoleDialogAction(AssassinGameIntroPopup popup) {
        this.popup = popup;
    }

    public static c.c.a_2 create(AssassinGameIntroPopup popup) {
        return new ShowRoleDialogAction(popup);
    }

    @Override
    public void call() {
        popup.dismissCountdown();
        popup.showRoleDialog();
    }
}
