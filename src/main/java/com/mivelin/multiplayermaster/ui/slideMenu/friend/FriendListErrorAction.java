package com.mivelin.multiplayermaster.ui.slideMenu.friend;

/**
 * Passes a request failure to MyFriendListFragment.onLoadError for this fragment.
 */
final class FriendListErrorAction implements c.c.b_2 {
    private final MyFriendListFragment fragment;

    private FriendListErrorAction(MyFriendListFragment fragment) {
        this.fragment = fragment;
    }

    public static c.c.b_2 create(MyFriendListFragment fragment) {
        return new FriendListErrorAction(fragment);
    }

    @Override
    public void call(Object o) {
        MyFriendListFragment.onLoadError(fragment, (Throwable) o);
    }
}
