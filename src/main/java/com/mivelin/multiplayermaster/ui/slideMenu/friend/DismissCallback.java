/*
 * Cancel callback for the add-friend options dialog. It dismisses whichever dialog the fragment's
 * loadingDialog field holds, which is the one showAddDialog last created.
 */
package com.mivelin.multiplayermaster.ui.slideMenu.friend;

import com.mivelin.multiplayermaster.listener.Listener;

final class DismissCallback implements Listener {
    private final AddFriendFragment fragment;

    private DismissCallback(AddFriendFragment fragment) {
        this.fragment = fragment;
    }

    public static Listener create(AddFriendFragment fragment) {
        return new DismissCallback(fragment);
    }

    @Override
    public void signal() {
        fragment.loadingDialog.dismiss();
    }
}
