/*
 * Error handler for the ready dialog's final timer. It casts the value to Throwable, logs it with
 * an empty message, and dismisses the dialog without calling its callback.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.watchfort;

final class ErrorDismissAction implements rx.functions.Action1 {
    private final ReadyDialog dialog;

    private ErrorDismissAction(ReadyDialog dialog) {
        this.dialog = dialog;
    }

    public static rx.functions.Action1 create(ReadyDialog dialog) {
        return new ErrorDismissAction(dialog);
    }

    @Override
    public void call(Object o) {
        com.orhanobut.logger.Logger.e((Throwable) o, "");
        dialog.dismiss();
    }
}
