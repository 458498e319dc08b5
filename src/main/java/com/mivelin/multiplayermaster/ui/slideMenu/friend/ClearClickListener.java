/*
 * Clear button handler. It empties the search text, which makes the fragment's text watcher hide
 * this button again. It also turns off load-more paging, empties the shared result list, refreshes
 * the adapter and hides the keyboard.
 */
package com.mivelin.multiplayermaster.ui.slideMenu.friend;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {
    private final AddFriendFragment fragment;

    private ClearClickListener(AddFriendFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(AddFriendFragment layoutInflater) {
        return new ClearClickListener(layoutInflater);
    }

    @Override
    public void onClick(View v) {
        fragment.searchEdit.setText("");
        fragment.resultList.setPullLoadEnable(false);
        fragment.results.clear();
        fragment.adapter.setItems(fragment.results);
        fragment.adapter.notifyDataSetChanged();
        fragment.hideKeyboard();
    }
}
