package com.mivelin.multiplayermaster.core.analytics;

import c.c.b_2;

final class ActivityUtils implements b_2 {
    private static final ActivityUtils INSTANCE;

    static {
        INSTANCE = new ActivityUtils();
    }

    private ActivityUtils() {
    }

    public static b_2 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        GameServerManager.handleError((Throwable) obj);
    }
}
