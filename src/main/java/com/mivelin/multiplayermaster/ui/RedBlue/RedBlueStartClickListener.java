/*
 * Forwards a click to the static RedBlueCreateGameActivity.onStartClick. It passes the captured
 * activity and the clicked view.
 */
package com.mivelin.multiplayermaster.ui.RedBlue;

import android.view.View;

final class RedBlueStartClickListener implements View.OnClickListener {

    private final RedBlueCreateGameActivity activity;

    private RedBlueStartClickListener(RedBlueCreateGameActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(RedBlueCreateGameActivity activity) {
        RedBlueStartClickListener listener = new RedBlueStartClickListener(activity);

        return listener;
    }

    @Override
    public void onClick(View v) {
        RedBlueCreateGameActivity.onStartClick(this.activity, v);
    }
}
