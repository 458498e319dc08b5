/*
 * Click listener that holds a fragment, a Resources object, a FriendInfo and its list position. On
 * a click it asks the fragment to show its delete dialog with the Resources, the FriendInfo and
 * the position; the clicked view is not passed on.
 */
package com.mivelin.multiplayermaster.ui.slideMenu.friend;

import android.content.res.Resources;
import android.view.View;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.FriendInfo;

final class FriendInfoPositionClick implements View.OnClickListener {
    private final MyFriendListFragment fragment;
    private final Resources resources;
    private final FriendInfo friendInfo;
    /**
     * The position is fixed when the listener is created, so a later change to the list does not
     * update it.
     */
    private final int position;

    private FriendInfoPositionClick(MyFriendListFragment fragment, Resources resources, FriendInfo friendInfo, int position) {
        this.fragment = fragment;
        this.resources = resources;
        this.friendInfo = friendInfo;
        this.position = position;
    }

    public static View.OnClickListener create(MyFriendListFragment fragment, Resources resources, FriendInfo friendInfo, int position) {
        return new FriendInfoPositionClick(fragment, resources, friendInfo, position);
    }

    @Override
    public void onClick(View v) {
       fragment.showDeleteDialog(resources, friendInfo, position);
    }
}
