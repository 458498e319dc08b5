/*
 * Handles row taps in CommonListDialog: it reports the row's position to the dialog's callback,
 * then dismisses the dialog.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

final class CommonListItemClickListener implements AdapterView.OnItemClickListener {
    private final CommonListDialog dialog;

    private CommonListItemClickListener(CommonListDialog dialog) {
        this.dialog = dialog;
    }

    public static AdapterView.OnItemClickListener create(CommonListDialog dialog) {
        return new CommonListItemClickListener(dialog);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no callback set, a tap still closes the dialog; the callback runs before dismiss.
        if (dialog.callback != null) {
            dialog.callback.call(position);
        }
        dialog.dismiss();
    }
}
