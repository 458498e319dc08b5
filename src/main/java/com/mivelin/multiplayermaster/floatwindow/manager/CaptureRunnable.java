package com.mivelin.multiplayermaster.floatwindow.manager;

import android.graphics.Bitmap;

import com.mivelin.multiplayermaster.floatwindow.model.ImageItem;

/**
 * Carries one capture result to onCaptureResult. resultCode is the image position from
 * CaptureCallback.
 */
final class CaptureRunnable implements Runnable {
    private final AbstractFloatWindow window;
    private final Bitmap bitmap;
    private final ImageItem item;
    private final int resultCode;

    private CaptureRunnable(AbstractFloatWindow abstractFloatWindow, int i, Bitmap bitmap, ImageItem localFile) {
        this.window = abstractFloatWindow;
        this.resultCode = i;
        this.bitmap = bitmap;
        this.item = localFile;
    }

    public static Runnable create(AbstractFloatWindow abstractFloatWindow, int i, Bitmap bitmap, ImageItem localFile) {
        return new CaptureRunnable(abstractFloatWindow, i, bitmap, localFile);
    }

    @Override
    public void run() {
        AbstractFloatWindow.onCaptureResult(this.window, this.resultCode, this.bitmap, this.item);
    }
}
