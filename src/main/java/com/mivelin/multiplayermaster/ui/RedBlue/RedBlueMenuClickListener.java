/*
 * Forwards a click to the static RedBlueCreateGameActivity.onMenuClick. It passes the captured
 * activity and the clicked view.
 */
package com.mivelin.multiplayermaster.ui.RedBlue;

import android.view.View;

final class RedBlueMenuClickListener implements View.OnClickListener {

    private final RedBlueCreateGameActivity activity;

    private RedBlueMenuClickListener(RedBlueCreateGameActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(RedBlueCreateGameActivity activity) {
        RedBlueMenuClickListener listener = new RedBlueMenuClickListener(activity);

        return listener;
    }

    @Override
    public void onClick(View v) {
        RedBlueCreateGameActivity.onMenuClick(this.activity, v);
    }
}
