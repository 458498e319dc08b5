/*
 * Wraps a MemoryOptimiseWindow so that its audio-folder cleanup can run as a plain Runnable, which
 * start() submits on the RxJava io scheduler.
 */
package com.mivelin.multiplayermaster.floatwindow;

import com.mivelin.multiplayermaster.core.analytics.FileUtils;

import java.io.File;

final class CleanRunnable implements Runnable {
    private final MemoryOptimiseWindow target;

    private CleanRunnable(MemoryOptimiseWindow target) {
        this.target = target;
    }

    public static Runnable create(MemoryOptimiseWindow target) {
        return new CleanRunnable(target);
    }

    @Override
    public void run() {
        try {
            // Targets the audio folder under the app directory and removes all of it. Any
            // exception is only printed, so the background task never throws.
            File file = new File(FileUtils.appDirPath + File.separator + "audio/");
            target.deleteRecursively(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
