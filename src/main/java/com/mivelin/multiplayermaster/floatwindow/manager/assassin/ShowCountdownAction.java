package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

/**
 * Callback run after the store dialog; it shows the countdown popup again.
 */
final class ShowCountdownAction implements c.c.a_2 {
    private final AssassinGameIntroPopup popup;

    private ShowCountdownAction(AssassinGameIntroPopup popup) {
        this.popup = popup;
    }

    public static c.c.a_2 create(AssassinGameIntroPopup popup) {
        return new ShowCountdownAction(popup);
    }

    @Override
    public void call() {
        popup.showCountdown();
    }
}
