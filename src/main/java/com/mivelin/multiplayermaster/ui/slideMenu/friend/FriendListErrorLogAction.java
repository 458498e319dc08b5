package com.mivelin.multiplayermaster.ui.slideMenu.friend;

/**
 * Stateless, so one shared instance serves all callers.
 */
final class FriendListErrorLogAction implements c.c.b_2 {
    private static final FriendListErrorLogAction INSTANCE = new FriendListErrorLogAction();

    private FriendListErrorLogAction() {
    }

    public static c.c.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        // The cast expects a Throwable, as an error callback provides.
        MyFriendListFragment.logError((Throwable) o);
    }
}
