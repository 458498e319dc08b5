/*
 * Search button listener for the friend list. Each click is forwarded with its view and the bound
 * fragment to the static MyFriendListFragment.onSearchClick.
 */
package com.mivelin.multiplayermaster.ui.slideMenu.friend;

import android.view.View;

final class FriendListSearchClickListener implements View.OnClickListener {
    private final MyFriendListFragment fragment;

    private FriendListSearchClickListener(MyFriendListFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(MyFriendListFragment fragment) {
        return new FriendListSearchClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        MyFriendListFragment.onSearchClick(fragment, v);
    }

}
