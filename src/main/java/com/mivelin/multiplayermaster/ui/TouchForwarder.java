package com.mivelin.multiplayermaster.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * OnTouchListener bound to one GameListFragment that passes each touch to
 * GameListFragment.access$6600 and returns its result; a true result tells Android the touch was
 * consumed.
 */
final class TouchForwarder implements View.OnTouchListener {

    private final GameListFragment presenter;

    private TouchForwarder(GameListFragment presenter) {
        this.presenter = presenter;
    }

    public static View.OnTouchListener create(GameListFragment presenter) {
        return new TouchForwarder(presenter);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return GameListFragment.access$6600(presenter, view, motionEvent);
    }
}
