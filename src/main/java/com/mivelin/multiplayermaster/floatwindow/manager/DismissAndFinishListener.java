/*
 * Click handler that closes the dialog it was built with and then finishes the manager's current
 * activity. The constructor is private, so create is the only way to build one; the kicked dialog
 * uses it for its confirm button.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import android.app.AlertDialog;
import android.view.View;

final class DismissAndFinishListener implements View.OnClickListener {
    private final FloatWindowManager manager;
    private final AlertDialog dialog;

    private DismissAndFinishListener(FloatWindowManager manager, AlertDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(FloatWindowManager manager, AlertDialog dialog) {
        return new DismissAndFinishListener(manager, dialog);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first closes the dialog while the activity that owns its window still exists.
        dialog.dismiss();
        manager.activity.finish();
    }
}
