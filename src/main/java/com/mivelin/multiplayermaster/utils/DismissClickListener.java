/*
 * Stateless shared click listener that dismisses GameDialogs.updateDialog, so it acts on whichever
 * update dialog was created most recently.
 */
package com.mivelin.multiplayermaster.utils;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    private static final DismissClickListener INSTANCE = new DismissClickListener();

    private DismissClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(View arg0) {
        GameDialogs.updateDialog.dismiss();
    }
}
