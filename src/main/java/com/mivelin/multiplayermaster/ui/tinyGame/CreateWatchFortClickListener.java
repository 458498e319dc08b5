/*
 * Lets CreateWatchFortActivity receive click events: each click goes to lambda$initListener$6 with
 * the clicked view.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import android.view.View;

final class CreateWatchFortClickListener implements View.OnClickListener {
    private final CreateWatchFortActivity activity;

    private CreateWatchFortClickListener(CreateWatchFortActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CreateWatchFortActivity activity) {
        return new CreateWatchFortClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        // No work is done here, so any click handling belongs in the activity method.
        activity.lambda$initListener$6(v);
    }
}
