/*
 * Runs when the ready dialog's final timer emits. It calls the dialog's callback and then
 * dismisses the dialog, so the callback must be set beforehand.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.watchfort;

final class CountdownDoneAction implements rx.functions.Action1 {
    private final ReadyDialog dialog;

    private CountdownDoneAction(ReadyDialog dialog) {
        this.dialog = dialog;
    }

    public static rx.functions.Action1 create(ReadyDialog dialog) {
        return new CountdownDoneAction(dialog);
    }

    @Override
    public void call(Object o) {
        dialog.callback.onFinish();
        dialog.dismiss();
    }
}
