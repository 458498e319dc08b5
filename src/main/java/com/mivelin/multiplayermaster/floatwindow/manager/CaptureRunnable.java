/*
 * Carries one capture result (window, result code, bitmap and item) from the async scheduler into
 * AbstractFloatWindow.onCaptureResult. There, a result code of -500 drops the result, and whether
 * a bitmap is present decides between showing the dialog and scanning the file.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import android.graphics.Bitmap;

import com.mivelin.multiplayermaster.floatwindow.model.ImageItem;

final class CaptureRunnable implements Runnable {
    private final AbstractFloatWindow window;
    private final Bitmap bitmap;
    private final ImageItem item;
    /**
     * CaptureCallback fills this from the save position.
     */
    private final int resultCode;

    private CaptureRunnable(AbstractFloatWindow abstractFloatWindow, int resultCode, Bitmap bitmap, ImageItem item) {
        this.window = abstractFloatWindow;
        this.resultCode = resultCode;
        this.bitmap = bitmap;
        this.item = item;
    }

    public static Runnable create(AbstractFloatWindow abstractFloatWindow, int resultCode, Bitmap bitmap, ImageItem item) {
        return new CaptureRunnable(abstractFloatWindow, resultCode, bitmap, item);
    }

    @Override
    public void run() {
        AbstractFloatWindow.onCaptureResult(this.window, this.resultCode, this.bitmap, this.item);
    }
}
