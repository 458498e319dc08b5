/*
 * Click listener that forwards each click, with the clicked view and the stored StampActivity, to
 * the activity's static onPrimaryClick handler.
 */
package com.mivelin.multiplayermaster.ui;

import android.view.View;

final class StampPrimaryClickListener implements View.OnClickListener {

    private final StampActivity activity;

    private StampPrimaryClickListener(StampActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(StampActivity activity) {
        return new StampPrimaryClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        StampActivity.onPrimaryClick(activity, view);
    }
}
