/*
 * Receives each remaining-seconds value of the ready countdown and passes it to updateIcon. The
 * Integer cast depends on LongToIntFunc running upstream.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.watchfort;

final class ProgressAction implements rx.functions.Action1 {
    private final ReadyDialog dialog;

    private ProgressAction(ReadyDialog dialog) {
        this.dialog = dialog;
    }

    public static rx.functions.Action1 create(ReadyDialog dialog) {
        return new ProgressAction(dialog);
    }

    @Override
    public void call(Object o) {
        int n = (Integer) o;
        dialog.updateIcon(n);
    }
}
