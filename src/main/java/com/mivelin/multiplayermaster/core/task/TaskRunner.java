package com.mivelin.multiplayermaster.core.task;

import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;

/**
 * Posts a task to the main thread, to run after the current work; hands on to SubscriptionUtils.
 */
public class TaskRunner {
    public static void run(Runnable task) {
        SubscriptionUtils.runAsync(task);
    }
}
