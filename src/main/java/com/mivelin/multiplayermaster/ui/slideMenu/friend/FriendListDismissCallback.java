/*
 * Listener whose signal method hands its fragment to the static
 * MyFriendListFragment.dismissFriendDialog. The constructor is private, so create is the only way
 * to build one.
 */
package com.mivelin.multiplayermaster.ui.slideMenu.friend;

import com.mivelin.multiplayermaster.listener.Listener;

final class FriendListDismissCallback implements Listener {
    private final MyFriendListFragment fragment;

    private FriendListDismissCallback(MyFriendListFragment fragment) {
        this.fragment = fragment;
    }

    public static Listener create(MyFriendListFragment fragment) {
        return new FriendListDismissCallback(fragment);
    }

    @Override
    public void signal() {
        MyFriendListFragment.dismissFriendDialog(fragment);
    }
}
