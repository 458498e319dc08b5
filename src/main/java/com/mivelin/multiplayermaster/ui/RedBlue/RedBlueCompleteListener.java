/*
 * Adapts the map dialog's button callback to the static
 * RedBlueCreateGameActivity.onMapButtonClick. It passes only the activity, because the callback
 * carries no arguments.
 */
package com.mivelin.multiplayermaster.ui.RedBlue;

import com.mivelin.multiplayermaster.ui.dialog.MapTypeDialog;

final class RedBlueCompleteListener implements MapTypeDialog.OnMapButtonListener {

    private final RedBlueCreateGameActivity activity;

    private RedBlueCompleteListener(RedBlueCreateGameActivity activity) {
        this.activity = activity;
    }

    public static MapTypeDialog.OnMapButtonListener create(RedBlueCreateGameActivity activity) {
        RedBlueCompleteListener listener = new RedBlueCompleteListener(activity);

        return listener;
    }

    @Override
    public void onMapButtonClick() {
        RedBlueCreateGameActivity.onMapButtonClick(this.activity);
    }
}
