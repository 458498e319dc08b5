/*
 * Adapts ScreenCapture's save notification to the window. onSaved packs the file, thumbnail, name
 * and position into an ImageItem, then runs a CaptureRunnable through SubscriptionUtils.runAsync,
 * which hands the result to AbstractFloatWindow.onCaptureResult.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import android.graphics.Bitmap;

import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.floatwindow.model.ImageItem;
import com.mivelin.multiplayermaster.floatwindow.model.SaveCallback;

import java.io.File;

final class CaptureCallback implements SaveCallback {
    private final AbstractFloatWindow window;

    private CaptureCallback(AbstractFloatWindow abstractFloatWindow) {
        this.window = abstractFloatWindow;
    }

    public static SaveCallback create(AbstractFloatWindow abstractFloatWindow) {
        return new CaptureCallback(abstractFloatWindow);
    }

    @Override
    public void onSaved(File file, Bitmap bitmap, String name, int position) {
        // A fresh item is built for each save, so a later save cannot change one that has already
        // been passed on.
        ImageItem item = new ImageItem();
        item.setFile(file);
        item.setThumbnail(bitmap);
        item.setName(name);
        item.setPosition(position);
        // The position is also passed as the result code, so a position of -500 drops the
        // result.
        SubscriptionUtils.runAsync(CaptureRunnable.create(this.window, position, bitmap, item));
    }
}
