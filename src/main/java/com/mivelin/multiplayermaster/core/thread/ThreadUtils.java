package com.mivelin.multiplayermaster.core.thread;

/**
 * Runs a task on the main thread; hands on to UiThreadExecutor.
 */
public class ThreadUtils {
    public static void runOnUiThread(Runnable task) {
        UiThreadExecutor.run(task);
    }
}
