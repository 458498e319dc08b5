/*
 * Click listener that closes a StampDialog by calling its dismissDialog(), which does nothing when
 * the dialog is absent or already hidden. The factory hides the constructor.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    private final StampDialog owner;

    private DismissClickListener(StampDialog owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(StampDialog owner) {
        return new DismissClickListener(owner);
    }

    @Override
    public void onClick(View v) {
        owner.dismissDialog();
    }
}
