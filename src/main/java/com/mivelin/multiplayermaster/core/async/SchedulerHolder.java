package com.mivelin.multiplayermaster.core.async;

import c.f_2;

/**
 * This holds a single WorkerScheduler. It is created eagerly when the class loads and shared by
 * every caller.
 */
public class SchedulerHolder {

    private SchedulerHolder() {
        scheduler = new WorkerScheduler();
    }

     private static SchedulerHolder getInstance() {
        return INSTANCE;
    }

    public static f_2 getScheduler() {
        return getInstance().scheduler;
    }

    private final f_2 scheduler;

    private static final SchedulerHolder INSTANCE = new SchedulerHolder();
}
