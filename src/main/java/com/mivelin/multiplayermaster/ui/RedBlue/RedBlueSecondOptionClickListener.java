/*
 * Forwards a click to the static RedBlueCreateGameActivity.onSecondOptionClick. It passes the
 * captured activity and the clicked view.
 */
package com.mivelin.multiplayermaster.ui.RedBlue;

import android.view.View;

final class RedBlueSecondOptionClickListener implements View.OnClickListener {

    private final RedBlueCreateGameActivity activity;

    private RedBlueSecondOptionClickListener(RedBlueCreateGameActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(RedBlueCreateGameActivity activity) {
        RedBlueSecondOptionClickListener listener = new RedBlueSecondOptionClickListener(activity);

        return listener;
    }

    @Override
    public void onClick(View v) {
        RedBlueCreateGameActivity.onSecondOptionClick(this.activity, v);
    }
}
