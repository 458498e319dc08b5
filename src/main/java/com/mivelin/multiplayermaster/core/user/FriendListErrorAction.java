/*
 * Error handler for the friend-list request that prints the Throwable's stack trace, changes no
 * state and shares one instance.
 */
package com.mivelin.multiplayermaster.core.user;

final class FriendListErrorAction implements rx.functions.Action1 {
    private static final FriendListErrorAction INSTANCE = new FriendListErrorAction();

    private FriendListErrorAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    public void call(Object error) {
        ((Throwable)error).printStackTrace();
    }
}
