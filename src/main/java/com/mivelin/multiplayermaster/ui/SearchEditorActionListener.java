/*
 * Editor action listener that forwards the text view, action id and key event, together with the
 * stored activity, to SearchGameRoomActivity's static onSearchEditorAction; the returned value
 * tells the text view whether the action was handled.
 */
package com.mivelin.multiplayermaster.ui;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    private final SearchGameRoomActivity activity;

    private SearchEditorActionListener(SearchGameRoomActivity activity) {
        this.activity = activity;
    }

    public static TextView.OnEditorActionListener create(SearchGameRoomActivity activity) {
        return new SearchEditorActionListener(activity);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return SearchGameRoomActivity.onSearchEditorAction(activity, v, actionId, event);
    }
}
