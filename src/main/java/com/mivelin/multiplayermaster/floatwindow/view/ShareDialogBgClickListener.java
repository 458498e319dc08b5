/*
 * A click listener for the dialog's background area that dismisses the dialog it was created for.
 */
package com.mivelin.multiplayermaster.floatwindow.view;

import android.view.View;

final class ShareDialogBgClickListener implements View.OnClickListener {
    private final ShareDialog dialog;

    private ShareDialogBgClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(final ShareDialog dialog) {
        return new ShareDialogBgClickListener(dialog);
    }

    @Override
    public void onClick(final View v) {
        // Dismissing only closes the dialog; no share is started.
        dialog.dismiss();
    }

}
