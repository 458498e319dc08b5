/*
 * Forwards a click to the static RedBlueCreateGameActivity.onJoinClick. It passes the captured
 * activity and the clicked view.
 */
package com.mivelin.multiplayermaster.ui.RedBlue;

import android.view.View;

final class RedBlueJoinClickListener implements View.OnClickListener {

    private final RedBlueCreateGameActivity activity;

    private RedBlueJoinClickListener(RedBlueCreateGameActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(RedBlueCreateGameActivity activity) {
        RedBlueJoinClickListener listener = new RedBlueJoinClickListener(activity);

        return listener;
    }

    @Override
    public void onClick(View v) {
        RedBlueCreateGameActivity.onJoinClick(this.activity, v);
    }
}
