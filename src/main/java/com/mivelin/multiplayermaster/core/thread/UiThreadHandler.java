package com.mivelin.multiplayermaster.core.thread;

/**
 * Posts a task to the main thread; hands on to UiThreadExecutor.
 */
public class UiThreadHandler {
    public static void post(Runnable task) {
        UiThreadExecutor.post(task);
    }
}
