/*
 * Sends editor actions from a TextView on to CreateWatchFortActivity.lambda$initListener$1,
 * passing the view, action id and key event unchanged.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import android.view.KeyEvent;
import android.widget.TextView;

final class CreateWatchFortEditorActionListener implements TextView.OnEditorActionListener {
    private final CreateWatchFortActivity activity;

    private CreateWatchFortEditorActionListener(CreateWatchFortActivity activity) {
        this.activity = activity;
    }

    public static TextView.OnEditorActionListener create(CreateWatchFortActivity activity) {
        return new CreateWatchFortEditorActionListener(activity);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The activity's boolean result is returned as is. True marks the action as handled, and
        // the event can be null when the action comes from the soft keyboard.
        return activity.lambda$initListener$1(v, actionId, event);
    }
}
