package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.watchfort;

/**
 * Logs the error and dismisses without calling the finish callback.
 */
final class ErrorDismissAction implements c.c.b_2 {
    private final ReadyDialog dialog;

    private ErrorDismissAction(ReadyDialog dialog) {
        this.dialog = dialog;
    }

    public static c.c.b_2 create(ReadyDialog dialog) {
        return new ErrorDismissAction(dialog);
    }

    @Override
    public void call(Object o) {
        com.b.a.b_2.e((Throwable) o);
        dialog.dismiss();
    }
}
