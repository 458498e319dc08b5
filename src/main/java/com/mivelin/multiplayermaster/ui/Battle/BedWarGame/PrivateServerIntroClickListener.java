/*
 * Click listener that closes the PrivateServerIntroduction it was created for by calling finish on
 * it, whatever view was clicked.
 */
package com.mivelin.multiplayermaster.ui.Battle.BedWarGame;

import android.view.View;

final class PrivateServerIntroClickListener implements View.OnClickListener {
    private final PrivateServerIntroduction activity;

    private PrivateServerIntroClickListener(PrivateServerIntroduction activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PrivateServerIntroduction activity) {
        return new PrivateServerIntroClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
