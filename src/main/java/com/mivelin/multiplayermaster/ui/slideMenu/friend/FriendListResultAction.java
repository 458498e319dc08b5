/*
 * Rx success callback that can only be built through create, since its constructor is private. The
 * cast in call throws ClassCastException for a reply of any other type. The stored index is handed
 * on as given, with no check against the list's current size.
 */
package com.mivelin.multiplayermaster.ui.slideMenu.friend;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseFriendResp;

/**
 * Passes a BaseFriendResp, with the row position fixed when this action was made, to
 * MyFriendListFragment.onFriendDeleted.
 */
final class FriendListResultAction implements rx.functions.Action1 {
    private final MyFriendListFragment fragment;
    private final int position;

    private FriendListResultAction(MyFriendListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    public static rx.functions.Action1 create(MyFriendListFragment fragment, int position) {
        return new FriendListResultAction(fragment, position);
    }

    @Override
    public void call(Object o) {
        fragment.onFriendDeleted(position, (BaseFriendResp) o);
    }
}
