/*
 * Hands editor actions from a TextView to CreateAssassinActivity.access$6000 with the view, action
 * id and key event unchanged, and returns its boolean as is; under the Android contract, true
 * marks the action as consumed.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import android.view.KeyEvent;
import android.widget.TextView;

final class CreateAssassinEditorListener implements TextView.OnEditorActionListener {

    private final CreateAssassinActivity activity;

    private CreateAssassinEditorListener(CreateAssassinActivity activity) {
        this.activity = activity;
    }

    public static TextView.OnEditorActionListener create(CreateAssassinActivity activity) {
        return new CreateAssassinEditorListener(activity);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return CreateAssassinActivity.access$6000(activity, v, actionId, event);
    }
}
