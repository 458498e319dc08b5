/*
 * Gives a click listener that finishes the activity it was created with; the clicked view is
 * ignored.
 */
package com.mivelin.multiplayermaster.ui.Battle.BedWarGame;

import android.app.Activity;
import android.view.View;

/**
 * Closes the image viewer when one of its pictures is tapped.
 */
final class CountdownTickAction implements View.OnClickListener {
    private final Activity activity;

    private CountdownTickAction(Activity activity) {
        this.activity = activity;
    }

    /**
     * The constructor is private, so this factory is the only way to get one.
     */
    public static View.OnClickListener create(Activity activity) {
        return new CountdownTickAction(activity);
    }

    @Override
    public void onClick(View view) {
        // The listener keeps the activity until it is dropped itself.
        activity.finish();
    }
}
