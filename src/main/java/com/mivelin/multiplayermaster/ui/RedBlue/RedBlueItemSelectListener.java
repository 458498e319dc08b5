/*
 * Forwards the world item picked in MapTypeDialog to the static
 * RedBlueCreateGameActivity.onWorldSelected, along with the captured activity. The item passes
 * through unchanged and unchecked.
 */
package com.mivelin.multiplayermaster.ui.RedBlue;

import com.mivelin.multiplayermaster.archive.WorldItem;
import com.mivelin.multiplayermaster.ui.dialog.MapTypeDialog;

final class RedBlueItemSelectListener implements MapTypeDialog.OnWorldSelectedListener {

    private final RedBlueCreateGameActivity activity;

    private RedBlueItemSelectListener(RedBlueCreateGameActivity activity) {
        this.activity = activity;
    }

    public static MapTypeDialog.OnWorldSelectedListener create(RedBlueCreateGameActivity activity) {
        RedBlueItemSelectListener listener = new RedBlueItemSelectListener(activity);

        return listener;
    }

    @Override
    public void onWorldSelected(WorldItem selectedWorldItem) {
        RedBlueCreateGameActivity.onWorldSelected(this.activity, selectedWorldItem);
    }
}
