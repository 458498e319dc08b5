/*
 * Holds a single WorkerScheduler, created when the class loads. getScheduler returns that same
 * instance on every call.
 */
package com.mivelin.multiplayermaster.core.async;

import rx.Scheduler;

public class SchedulerHolder {

    private SchedulerHolder() {
        scheduler = new WorkerScheduler();
    }

     private static SchedulerHolder getInstance() {
        return INSTANCE;
    }

    public static Scheduler getScheduler() {
        return getInstance().scheduler;
    }

    private final Scheduler scheduler;

    private static final SchedulerHolder INSTANCE = new SchedulerHolder();
}
