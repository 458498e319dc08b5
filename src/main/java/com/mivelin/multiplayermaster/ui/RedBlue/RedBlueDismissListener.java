/*
 * Forwards a dialog dismissal to the static RedBlueCreateGameActivity.onDialogDismissed. It passes
 * the dismissed dialog along, so one listener can serve more than one dialog.
 */
package com.mivelin.multiplayermaster.ui.RedBlue;

import android.content.DialogInterface;

final class RedBlueDismissListener implements DialogInterface.OnDismissListener {

    private final RedBlueCreateGameActivity activity;

    private RedBlueDismissListener(RedBlueCreateGameActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnDismissListener create(RedBlueCreateGameActivity activity) {
        RedBlueDismissListener listener = new RedBlueDismissListener(activity);

        return listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        RedBlueCreateGameActivity.onDialogDismissed(this.activity, dialog);
    }
}
