/*
 * Retry button listener. It forwards each click and its view, together with the fragment it was
 * created for, to the static MyFriendListFragment.onRetryClick.
 */
package com.mivelin.multiplayermaster.ui.slideMenu.friend;

import android.view.View;

final class FriendListRetryClickListener implements View.OnClickListener {
    private final MyFriendListFragment fragment;

    private FriendListRetryClickListener(MyFriendListFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(MyFriendListFragment fragment) {
        return new FriendListRetryClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        MyFriendListFragment.onRetryClick(fragment, v);
    }
}
