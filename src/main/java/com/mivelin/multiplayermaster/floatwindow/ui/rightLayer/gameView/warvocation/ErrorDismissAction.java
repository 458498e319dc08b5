/*
 * Rx error action for the revive timer: it casts the value to Throwable, logs it with an empty
 * message and dismisses the dialog, so a failed timer does not leave it open.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

final class ErrorDismissAction implements rx.functions.Action1 {

    private final ReviveDialog owner;

    private ErrorDismissAction(ReviveDialog owner) {
        this.owner = owner;
    }

    public static rx.functions.Action1 create(ReviveDialog owner) {
        return new ErrorDismissAction(owner);
    }

    @Override
    public void call(Object o) {
        com.orhanobut.logger.Logger.e((Throwable) o, "");
        owner.dismiss();
    }
}
