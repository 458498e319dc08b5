/*
 * Success callback for a friend-list load. It casts the emitted object to FriendListInfo and hands
 * it to the bound fragment's onFriendListLoaded, so any other type fails the cast.
 */
package com.mivelin.multiplayermaster.ui.slideMenu.friend;

import com.mivelin.multiplayermaster.core.retrofit.model.FriendListInfo;

final class FriendListLoadAction implements rx.functions.Action1 {
    private final MyFriendListFragment fragment;

    private FriendListLoadAction(MyFriendListFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(MyFriendListFragment fragment) {
        return new FriendListLoadAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.onFriendListLoaded((FriendListInfo)o);
    }
}
