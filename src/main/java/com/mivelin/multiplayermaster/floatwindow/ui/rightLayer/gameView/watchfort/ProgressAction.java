package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.watchfort;

/**
 * Shows the icon for the current remaining count.
 */
final class ProgressAction implements c.c.b_2 {
    private final ReadyDialog dialog;

    private ProgressAction(ReadyDialog dialog) {
        this.dialog = dialog;
    }

    public static c.c.b_2 create(ReadyDialog dialog) {
        return new ProgressAction(dialog);
    }

    @Override
    public void call(Object o) {
        int n = (Integer) o;
        dialog.updateIcon(n);
    }
}
