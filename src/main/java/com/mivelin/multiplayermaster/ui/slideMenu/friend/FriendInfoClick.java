/*
 * Click listener that holds one FriendInfo and, on a click, passes that FriendInfo and the clicked
 * view to the fragment's lambda$setClick$0$MyFriendListFragment method.
 */
package com.mivelin.multiplayermaster.ui.slideMenu.friend;

import android.view.View;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.FriendInfo;

final class FriendInfoClick implements View.OnClickListener {
    private final MyFriendListFragment fragment;
    private final FriendInfo friendInfo;

    private FriendInfoClick(MyFriendListFragment fragment, FriendInfo friendInfo) {
        this.fragment = fragment;
        this.friendInfo = friendInfo;
    }

    /**
     * Each call returns a new listener tied to the given fragment and friend.
     */
    public static View.OnClickListener create(MyFriendListFragment fragment, FriendInfo friendInfo) {
        return new FriendInfoClick(fragment, friendInfo);
    }

    @Override
    public void onClick(View v) {
       fragment.lambda$setClick$0$MyFriendListFragment(friendInfo, v);
    }
}
