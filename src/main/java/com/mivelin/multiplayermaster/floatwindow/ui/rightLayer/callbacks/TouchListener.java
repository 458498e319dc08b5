package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.callbacks;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards touch events to the panel.
 */
final class TouchListener implements View.OnTouchListener {

    private final RightLayerPanel target;

    private TouchListener(RightLayerPanel target) {
        this.target = target;
    }

    public static View.OnTouchListener newTouchListener(RightLayerPanel target) {
        return new TouchListener(target);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The panel's result decides whether the event is consumed; false on a down event stops
        // later events of that gesture.
        return RightLayerPanel.handleTouch(target, v, event);
    }
}
