/*
 * A touch listener bound to one SelectServerAvtivity that passes every touch, with its view and
 * event, to the activity's static handleListTouch. The boolean it returns goes straight back to
 * Android, so handleListTouch decides whether the touch counts as consumed.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import android.view.MotionEvent;
import android.view.View;

final class SelectServerTouchListener implements View.OnTouchListener {
    private final SelectServerAvtivity activity;

    private SelectServerTouchListener(SelectServerAvtivity activity) {
        this.activity = activity;
    }

    public static View.OnTouchListener create(SelectServerAvtivity activity) {
        return new SelectServerTouchListener(activity);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return SelectServerAvtivity.handleListTouch(activity, view, motionEvent);
    }
}
