/*
 * Touch listener that closes MapSelectDialog on any touch of the view it is attached to.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.view.MotionEvent;
import android.view.View;

final class MapTouchListener implements View.OnTouchListener {
    private final MapSelectDialog owner;

    private MapTouchListener(MapSelectDialog owner) {
        this.owner = owner;
    }

    public static View.OnTouchListener create(MapSelectDialog owner) {
        return new MapTouchListener(owner);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        owner.dismiss();
        // Returning false leaves the touch unconsumed, so the view's own handling still runs.
        return false;
		}
		
	}
