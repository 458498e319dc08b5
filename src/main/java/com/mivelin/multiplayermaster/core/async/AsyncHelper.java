package com.mivelin.multiplayermaster.core.async;

import rx.Scheduler;

/**
 * Runs a task on a background scheduler (the I/O one unless given); hands on to SubscriptionUtils.
 */
public class AsyncHelper {
    public static void subscribeAsync(Runnable task) {
        SubscriptionUtils.subscribeAsync(rx.schedulers.Schedulers.io(), task);
    }

    public static void subscribeAsync(Scheduler scheduler, Runnable task) {
        SubscriptionUtils.subscribeAsync(scheduler, task);
    }
}
