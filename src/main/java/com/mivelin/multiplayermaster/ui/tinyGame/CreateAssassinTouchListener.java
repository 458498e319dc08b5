/*
 * Sends touch events to CreateAssassinActivity.access$5900 and returns its answer; per the Android
 * listener contract, true consumes the event so the view's own touch handling is skipped.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import android.view.MotionEvent;
import android.view.View;

final class CreateAssassinTouchListener implements View.OnTouchListener {

    private final CreateAssassinActivity activity;

    private CreateAssassinTouchListener(CreateAssassinActivity activity) {
        this.activity = activity;
    }

    public static View.OnTouchListener create(CreateAssassinActivity activity) {
        return new CreateAssassinTouchListener(activity);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return CreateAssassinActivity.access$5900(activity, v, event);
    }
}
