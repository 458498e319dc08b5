/*
 * A click listener for the close button that dismisses its dialog without starting any share, just
 * as the background listener does.
 */
package com.mivelin.multiplayermaster.floatwindow.view;

import android.view.View;

final class ShareDialogCloseListener implements View.OnClickListener {
    private final ShareDialog dialog;

    private ShareDialogCloseListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(final ShareDialog dialog) {
        return new ShareDialogCloseListener(dialog);
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
    }

}
