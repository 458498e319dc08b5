package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero;

import c.c.b_2;

/**
 * Logs the timer failure and closes the dialog without calling onFinish.
 */
final class CountdownErrorAction implements b_2 {

    private final ReadyDialog owner;

    private CountdownErrorAction(ReadyDialog owner) {
        this.owner = owner;
    }

    public static b_2 create(ReadyDialog owner) {
        return new CountdownErrorAction(owner);
    }

    @Override public void call(Object value) {
        com.b.a.b_2.e((Throwable) value);
        owner.dismiss();
    }
}
