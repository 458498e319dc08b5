/*
 * Click listener that forwards each click and the clicked view to the static
 * MyFriendListFragment.onDeleteClick. It passes along the fragment instance it was built for
 * through create.
 */
package com.mivelin.multiplayermaster.ui.slideMenu.friend;

import android.view.View;

final class FriendListDeleteClickListener implements View.OnClickListener {
    private final MyFriendListFragment fragment;

    private FriendListDeleteClickListener(MyFriendListFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(MyFriendListFragment fragment) {
        return new FriendListDeleteClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        MyFriendListFragment.onDeleteClick(fragment, v);
    }
}
