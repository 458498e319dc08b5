/*
 * Subscriber for the countdown stream that keeps its dialog and passes each value, cast to
 * Integer, to setTeamBackground.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

final class SetBackgroundAction implements rx.functions.Action1 {
    private final GroupReadyDialog dialog;

    private SetBackgroundAction(GroupReadyDialog dialog) {
        this.dialog = dialog;
    }

    public static rx.functions.Action1 create(GroupReadyDialog dialog) {
        return new SetBackgroundAction(dialog);
    }

    @Override
    public void call(Object o) {
        dialog.setTeamBackground((Integer) o);
    }
}
