/*
 * Forwards a click to the static RedBlueCreateGameActivity.onVideoClick. It passes the captured
 * activity and the clicked view.
 */
package com.mivelin.multiplayermaster.ui.RedBlue;

import android.view.View;

final class RedBlueVideoClickListener implements View.OnClickListener {

    private final RedBlueCreateGameActivity activity;

    private RedBlueVideoClickListener(RedBlueCreateGameActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(RedBlueCreateGameActivity activity) {
        RedBlueVideoClickListener listener = new RedBlueVideoClickListener(activity);

        return listener;
    }

    @Override
    public void onClick(View v) {
        RedBlueCreateGameActivity.onVideoClick(this.activity, v);
    }
}
