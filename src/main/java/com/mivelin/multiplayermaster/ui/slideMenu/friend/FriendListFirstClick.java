/*
 * Click listener that passes each click, with the clicked view, to the fragment's
 * lambda$bindFriendItemListener$4$MyFriendListFragment method; it keeps no state except the
 * fragment.
 */
package com.mivelin.multiplayermaster.ui.slideMenu.friend;

import android.view.View;

final class FriendListFirstClick implements View.OnClickListener {
    private final MyFriendListFragment fragment;

    private FriendListFirstClick(MyFriendListFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(MyFriendListFragment fragment) {
        return new FriendListFirstClick(fragment);
    }

    @Override
    public void onClick(View v) {
       fragment.lambda$bindFriendItemListener$4$MyFriendListFragment(v);
    }
}
