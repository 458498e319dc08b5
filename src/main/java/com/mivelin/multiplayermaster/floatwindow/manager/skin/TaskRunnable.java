/*
 * Adapts a SkinTask to Runnable for the async runner; running it calls the task's isCancelled and
 * ignores the result.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.skin;

final class TaskRunnable implements Runnable {
    private final SkinTask task;

    private TaskRunnable(SkinTask task) {
        this.task = task;
    }

    public static Runnable wrap(SkinTask skinTask) {
        return new TaskRunnable(skinTask);
    }

    @Override
    public void run() {
        this.task.isCancelled();
    }
}
