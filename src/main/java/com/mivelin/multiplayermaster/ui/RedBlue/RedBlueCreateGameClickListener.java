/*
 * Forwards a click to the static RedBlueCreateGameActivity.onCreateGameClick. It passes the
 * captured activity and the clicked view.
 */
package com.mivelin.multiplayermaster.ui.RedBlue;

import android.view.View;

final class RedBlueCreateGameClickListener implements View.OnClickListener {

    private final RedBlueCreateGameActivity activity;

    private RedBlueCreateGameClickListener(RedBlueCreateGameActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(RedBlueCreateGameActivity activity) {
        RedBlueCreateGameClickListener listener = new RedBlueCreateGameClickListener(activity);

        return listener;
    }

    @Override
    public void onClick(View v) {
        RedBlueCreateGameActivity.onCreateGameClick(this.activity, v);
    }
}
