/*
 * An RxJava error action that sends the Throwable it receives to
 * GameServerManager.onFriendRequestError. It holds no state, so one instance is shared.
 */
package com.mivelin.multiplayermaster.core.analytics;

import rx.functions.Action1;

final class FriendRequestErrorAction implements Action1 {
    /**
     * Stateless, so the single instance can be reused by every subscription.
     */
    private static final FriendRequestErrorAction INSTANCE;

    static {
        INSTANCE = new FriendRequestErrorAction();
    }

    private FriendRequestErrorAction() {
    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        GameServerManager.onFriendRequestError((Throwable) obj);
    }
}
