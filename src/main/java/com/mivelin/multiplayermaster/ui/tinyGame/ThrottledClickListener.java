package com.mivelin.multiplayermaster.ui.tinyGame;

import android.view.View;

import java.util.Calendar;

/**
 * Subclasses implement onThrottledClick instead of onClick.
 */
public abstract class ThrottledClickListener implements View.OnClickListener {

    private long lastClickTime = 0;

    // Ignores clicks arriving within one second of the last handled one.
    @Override
    public void onClick(View v) {
        // This is wall-clock time. If the clock is set back, the difference goes negative and
        // clicks are dropped until the gap exceeds one second again.
        long now = Calendar.getInstance().getTimeInMillis();
        // The comparison is strict: a click 1000 ms after the last handled one is ignored, and one
        // at 1001 ms passes. The first click always passes because lastClickTime starts at 0.
        if (now - lastClickTime > 1000) {
            lastClickTime = now;
            onThrottledClick(v);
        }
    }

    public abstract void onThrottledClick(View v);
}
