package com.mivelin.multiplayermaster.ui.Battle.BedWarGame;

import android.view.View;

/**
 * Finishes the activity on a click of its back button. Instances are created only through
 * create, because the constructor is private.
 */
final class DetailActivityClickListener implements View.OnClickListener {
    private final PrivateServerDetailActivity activity;

    private DetailActivityClickListener(PrivateServerDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PrivateServerDetailActivity activity) {
        return new DetailActivityClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
