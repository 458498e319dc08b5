/*
 * Click listener that passes each click, with the clicked view and the stored StampActivity, to
 * the activity's static onSecondaryClick handler.
 */
package com.mivelin.multiplayermaster.ui;

import android.view.View;

final class StampSecondaryClickListener implements View.OnClickListener {

    private final StampActivity activity;

    private StampSecondaryClickListener(StampActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(StampActivity activity) {
        return new StampSecondaryClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        StampActivity.onSecondaryClick(activity, view);
    }
}
