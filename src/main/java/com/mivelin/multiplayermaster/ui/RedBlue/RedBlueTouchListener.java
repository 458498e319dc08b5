/*
 * Forwards touch events to the static RedBlueCreateGameActivity.onTouch. It returns that result as
 * is, and Android treats true as the event being consumed by this listener.
 */
package com.mivelin.multiplayermaster.ui.RedBlue;

import android.view.MotionEvent;
import android.view.View;

final class RedBlueTouchListener implements View.OnTouchListener {

    private final RedBlueCreateGameActivity activity;

    private RedBlueTouchListener(RedBlueCreateGameActivity activity) {
        this.activity = activity;
    }

    public static View.OnTouchListener create(RedBlueCreateGameActivity activity) {
        RedBlueTouchListener listener = new RedBlueTouchListener(activity);

        return listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return RedBlueCreateGameActivity.onTouch(this.activity, v, event);
    }
}
