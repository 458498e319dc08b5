/*
 * Adapts CreateWatchFortActivity to View.OnTouchListener by passing every touch to
 * lambda$initListener$0.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import android.view.MotionEvent;
import android.view.View;

final class CreateWatchFortTouchListener implements View.OnTouchListener {
    private final CreateWatchFortActivity activity;

    private CreateWatchFortTouchListener(CreateWatchFortActivity activity) {
        this.activity = activity;
    }

    public static View.OnTouchListener create(CreateWatchFortActivity activity) {
        return new CreateWatchFortTouchListener(activity);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // If the activity returns true, the touch is consumed and the view's own handling, such as
        // click detection, does not get it.
        return activity.lambda$initListener$0(v, event);
    }
}
