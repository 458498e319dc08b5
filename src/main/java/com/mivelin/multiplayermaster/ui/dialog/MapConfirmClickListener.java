/*
 * Confirm button of MapSelectDialog: opens the map download screen for the dialog's map type, then
 * closes the dialog.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.view.View;

final class MapConfirmClickListener implements View.OnClickListener {
    private final MapSelectDialog owner;

    private MapConfirmClickListener(MapSelectDialog owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(MapSelectDialog owner) {
        return new MapConfirmClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        owner.openMapDownload();
        // The activity is started first, while the dialog's activity reference is still in use.
        owner.dismiss();
	}
	
}
