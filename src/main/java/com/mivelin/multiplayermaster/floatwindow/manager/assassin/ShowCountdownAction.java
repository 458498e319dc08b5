/*
 * Callback given to StorePopupManager.showStoreWithCallback. Calling it shows the countdown again,
 * and showCountdown ignores the call when the countdown is already showing or has been released.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

final class ShowCountdownAction implements rx.functions.Action0 {
    private final AssassinGameIntroPopup popup;

    private ShowCountdownAction(AssassinGameIntroPopup popup) {
        this.popup = popup;
    }

    public static rx.functions.Action0 create(AssassinGameIntroPopup popup) {
        return new ShowCountdownAction(popup);
    }

    @Override
    public void call() {
        popup.showCountdown();
    }
}
