/*
 * Single shared, stateless error callback. It casts each error to Throwable and passes it to the
 * static MyFriendListFragment.logError, so it needs no fragment.
 */
package com.mivelin.multiplayermaster.ui.slideMenu.friend;

final class FriendListErrorLogAction implements rx.functions.Action1 {
    private static final FriendListErrorLogAction INSTANCE = new FriendListErrorLogAction();

    private FriendListErrorLogAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        MyFriendListFragment.logError((Throwable) o);
    }
}
