package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

/**
 * Logs the error and always dismisses the dialog.
 */
final class ErrorDismissAction implements c.c.b_2 {

    private final ReviveDialog owner;

    private ErrorDismissAction(ReviveDialog owner) {
        this.owner = owner;
    }

    public static c.c.b_2 create(ReviveDialog owner) {
        return new ErrorDismissAction(owner);
    }

    @Override
    public void call(Object o) {
        com.b.a.b_2.e((Throwable) o);
        owner.dismiss();
    }
}
