/*
 * Forwards a click to the static RedBlueCreateGameActivity.onOptionClick. It passes the captured
 * activity and the clicked view.
 */
package com.mivelin.multiplayermaster.ui.RedBlue;

import android.view.View;

final class RedBlueOptionClickListener implements View.OnClickListener {

    private final RedBlueCreateGameActivity activity;

    private RedBlueOptionClickListener(RedBlueCreateGameActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(RedBlueCreateGameActivity activity) {
        RedBlueOptionClickListener listener = new RedBlueOptionClickListener(activity);

        return listener;
    }

    @Override
    public void onClick(View v) {
        RedBlueCreateGameActivity.onOptionClick(this.activity, v);
    }
}
