/*
 * Forwards a keyboard action from the search field to the static
 * RedBlueCreateGameActivity.onSearchEditorAction. It returns that result unchanged, and Android
 * treats true as the action being handled.
 */
package com.mivelin.multiplayermaster.ui.RedBlue;

import android.view.KeyEvent;
import android.widget.TextView;

final class RedBlueSearchEditorActionListener implements TextView.OnEditorActionListener {

    private final RedBlueCreateGameActivity activity;

    private RedBlueSearchEditorActionListener(RedBlueCreateGameActivity activity) {
        this.activity = activity;
    }

    public static TextView.OnEditorActionListener create(RedBlueCreateGameActivity activity) {
        RedBlueSearchEditorActionListener listener = new RedBlueSearchEditorActionListener(activity);

        return listener;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return RedBlueCreateGameActivity.onSearchEditorAction(this.activity, v, actionId, event);
    }
}
