/*
 * Error handler for the ready dialog's finish timer. It logs the throwable and dismisses the
 * dialog without posting a state or running onFinish.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero;

import rx.functions.Action1;

final class CountdownErrorAction implements Action1 {

    private final ReadyDialog owner;

    private CountdownErrorAction(ReadyDialog owner) {
        this.owner = owner;
    }

    public static Action1 create(ReadyDialog owner) {
        return new CountdownErrorAction(owner);
    }

    @Override public void call(Object value) {
        // The cast holds because this action is only passed into subscribe's error slot.
        com.orhanobut.logger.Logger.e((Throwable) value, "");
        owner.dismiss();
    }
}
