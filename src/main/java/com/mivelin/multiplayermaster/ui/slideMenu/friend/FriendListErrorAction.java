/*
 * Rx error callback that casts the emitted object to Throwable, which is what RxJava error
 * handlers receive. It passes the error and its bound fragment to
 * MyFriendListFragment.onLoadError.
 */
package com.mivelin.multiplayermaster.ui.slideMenu.friend;

final class FriendListErrorAction implements rx.functions.Action1 {
    private final MyFriendListFragment fragment;

    private FriendListErrorAction(MyFriendListFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(MyFriendListFragment fragment) {
        return new FriendListErrorAction(fragment);
    }

    @Override
    public void call(Object o) {
        MyFriendListFragment.onLoadError(fragment, (Throwable) o);
    }
}
