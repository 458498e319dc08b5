/*
 * Click listener bound to one fragment and one int position when it is created. Every click passes
 * that stored position and the view to MyFriendListFragment.onPageClick; nothing is read from the
 * clicked view.
 */
package com.mivelin.multiplayermaster.ui.slideMenu.friend;

import android.view.View;

final class FriendListPageClickListener implements View.OnClickListener {
    private final MyFriendListFragment fragment;
    private final int position;

    private FriendListPageClickListener(MyFriendListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    public static View.OnClickListener create(MyFriendListFragment fragment, int position) {
        return new FriendListPageClickListener(fragment, position);
    }

    @Override
    public void onClick(View v) {
        MyFriendListFragment.onPageClick(fragment, position, v);
    }
}
