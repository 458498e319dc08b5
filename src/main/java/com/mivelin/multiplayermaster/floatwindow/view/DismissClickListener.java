/*
 * Click listener that only dismisses the given ShopDownloadDialog; ShopDownloadDialog attaches one
 * to its close button, so a tap on that button closes the dialog.
 */
package com.mivelin.multiplayermaster.floatwindow.view;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    private final ShopDownloadDialog dialog;

    private DismissClickListener(ShopDownloadDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(ShopDownloadDialog dialog) {
        return new DismissClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
