/*
 * Touch listener that passes each event on the room list, together with the stored activity, to
 * SearchGameRoomActivity's static onRoomListTouch and returns that result as whether the event was
 * consumed.
 */
package com.mivelin.multiplayermaster.ui;

import android.view.MotionEvent;
import android.view.View;

final class RoomListTouchListener implements View.OnTouchListener {

    private final SearchGameRoomActivity activity;

    private RoomListTouchListener(SearchGameRoomActivity activity) {
        this.activity = activity;
    }

    public static View.OnTouchListener create(SearchGameRoomActivity activity) {
        return new RoomListTouchListener(activity);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return SearchGameRoomActivity.onRoomListTouch(activity, view, event);
    }
}
