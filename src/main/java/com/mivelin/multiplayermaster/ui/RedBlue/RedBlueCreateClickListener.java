/*
 * Forwards a click to the static RedBlueCreateGameActivity.onCreateClick. It passes the captured
 * activity and the clicked view.
 */
package com.mivelin.multiplayermaster.ui.RedBlue;

import android.view.View;

final class RedBlueCreateClickListener implements View.OnClickListener {

    private final RedBlueCreateGameActivity activity;

    private RedBlueCreateClickListener(RedBlueCreateGameActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(RedBlueCreateGameActivity activity) {
        RedBlueCreateClickListener listener = new RedBlueCreateClickListener(activity);

        return listener;
    }

    @Override
    public void onClick(View v) {
        RedBlueCreateGameActivity.onCreateClick(this.activity, v);
    }
}
