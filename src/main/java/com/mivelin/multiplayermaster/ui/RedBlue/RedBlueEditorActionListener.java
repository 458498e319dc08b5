/*
 * Forwards a keyboard action from a text field to the static
 * RedBlueCreateGameActivity.onPasswordEditorAction. It returns that method's result unchanged, and
 * Android treats true as the action being consumed.
 */
package com.mivelin.multiplayermaster.ui.RedBlue;

import android.view.KeyEvent;
import android.widget.TextView;

final class RedBlueEditorActionListener implements TextView.OnEditorActionListener {

    private final RedBlueCreateGameActivity activity;

    private RedBlueEditorActionListener(RedBlueCreateGameActivity activity) {
        this.activity = activity;
    }

    public static TextView.OnEditorActionListener create(RedBlueCreateGameActivity activity) {
        RedBlueEditorActionListener listener = new RedBlueEditorActionListener(activity);

        return listener;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return RedBlueCreateGameActivity.onPasswordEditorAction(this.activity, v, actionId, event);
    }
}
