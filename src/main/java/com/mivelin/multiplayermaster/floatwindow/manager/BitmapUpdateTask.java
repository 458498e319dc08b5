/*
 * Holds a call to FloatWindowManager.onImageSaved until the Runnable runs. The state, bitmap and
 * ImageItem are captured when the task is built and are passed unchanged on each run.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import android.graphics.Bitmap;

import com.mivelin.multiplayermaster.floatwindow.model.ImageItem;

final class BitmapUpdateTask implements Runnable {

    private final FloatWindowManager manager;

    private final int state;

    private final Bitmap bitmap;

    private final ImageItem callback;

    private BitmapUpdateTask(FloatWindowManager manager, int state, Bitmap bitmap, ImageItem callback) {
        this.manager = manager;
        this.state = state;
        this.bitmap = bitmap;
        this.callback = callback;
    }

    /**
     * Every call builds a new instance, so separate saves never share captured values.
     */
    public static Runnable create(FloatWindowManager manager, int state, Bitmap bitmap, ImageItem callback) {
        return new BitmapUpdateTask(manager, state, bitmap, callback);
    }

    @Override
    public void run() {
        manager.onImageSaved(state, bitmap, callback);
    }
}
