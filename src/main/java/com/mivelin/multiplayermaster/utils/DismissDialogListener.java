/*
 * Listener whose signal dismisses the captured CommonDialog. AppStoreHelper uses it as the cancel
 * action of its install dialog.
 */
package com.mivelin.multiplayermaster.utils;

import com.mivelin.multiplayermaster.listener.Listener;
import com.mivelin.multiplayermaster.ui.dialog.CommonDialog;

final class DismissDialogListener implements Listener {

    private final CommonDialog dialog;

    private DismissDialogListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    public static Listener create(CommonDialog dialog) {
        return new DismissDialogListener(dialog);
    }

    @Override
    public void signal() {
        dialog.dismiss();
    }
}
