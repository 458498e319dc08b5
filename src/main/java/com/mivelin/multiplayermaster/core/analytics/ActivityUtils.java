package com.mivelin.multiplayermaster.core.analytics;

import rx.functions.Action1;

final class ActivityUtils implements Action1 {
    private static final ActivityUtils INSTANCE;

    static {
        INSTANCE = new ActivityUtils();
    }

    private ActivityUtils() {
    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        GameServerManager.onFriendRequestError((Throwable) obj);
    }
}
