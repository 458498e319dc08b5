/*
 * Click listener that passes each click, with the clicked view, to the fragment's
 * lambda$bindFriendItemListener$2$MyFriendListFragment method; it keeps no state except the
 * fragment.
 */
package com.mivelin.multiplayermaster.ui.slideMenu.friend;

import android.view.View;

final class FriendListSecondClick implements View.OnClickListener {
    private final MyFriendListFragment fragment;

    private FriendListSecondClick(MyFriendListFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(MyFriendListFragment fragment) {
        return new FriendListSecondClick(fragment);
    }

    @Override
    public void onClick(View v) {
       fragment.lambda$bindFriendItemListener$2$MyFriendListFragment(v);
    }
}
