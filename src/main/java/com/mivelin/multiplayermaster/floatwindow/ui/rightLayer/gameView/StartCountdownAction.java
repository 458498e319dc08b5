package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

import java.util.concurrent.TimeUnit;

final class StartCountdownAction implements c.c.a_2 {
    private final GroupReadyDialog dialog;

    private StartCountdownAction(GroupReadyDialog dialog) {
        this.dialog = dialog;
    }

    public static c.c.a_2 create(GroupReadyDialog dialog) {
        return new StartCountdownAction(dialog);
    }

    @Override
    public void call() {
        dialog.startCountdown(1000, TimeUnit.MILLISECONDS);
    }
}
