/*
 * Writes each countdown value into the popup's timerText. The value must be an Integer, and it
 * arrives on the main thread because show subscribes with observeOn.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

final class CountdownTextAction implements rx.functions.Action1 {
    private final AssassinGameIntroPopup popup;

    private CountdownTextAction(AssassinGameIntroPopup popup) {
        this.popup = popup;
    }

    public static rx.functions.Action1 create(AssassinGameIntroPopup popup) {
        return new CountdownTextAction(popup);
    }

    @Override
    public void call(Object input) {
        popup.timerText.setText(String.valueOf((Integer) input));
    }
}
