/*
 * Search button handler that ignores a null or empty query. Otherwise it hides the keyboard,
 * empties the shared results and redraws the list before requesting page 1.
 */
package com.mivelin.multiplayermaster.ui.slideMenu.friend;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
    private final AddFriendFragment fragment;

    private SearchClickListener(AddFriendFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(AddFriendFragment fragment) {
        return new SearchClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        // The check uses the untrimmed text. A query of only spaces passes here, and searchPage
        // then sends an empty trimmed string.
        if(fragment.searchEdit.getText()==null||fragment.searchEdit.getText().toString().equals("")){
            return;
        }
        fragment.hideKeyboard();
        fragment.results.clear();
        fragment.adapter.notifyDataSetChanged();
        fragment.searchPage(1);
    }
}
