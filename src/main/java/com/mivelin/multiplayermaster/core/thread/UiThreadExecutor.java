/*
 * Runs or posts tasks on the main thread through one Handler bound to the main looper.
 */
package com.mivelin.multiplayermaster.core.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the main (UI) thread: at once when already there, else posted to it.
 */
public class UiThreadExecutor {
    /**
     * Bound to the main looper when the class loads, so it can be used from any thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void run(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Runs synchronously, so the task has finished before run returns.
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    /** Posts the task to the main thread, to run after what is queued there. */
    public static void post(Runnable task) {
        // Queues the task even when called on the main thread, unlike run.
        MAIN.post(task);
    }
}
