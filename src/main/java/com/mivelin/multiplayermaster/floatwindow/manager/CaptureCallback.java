package com.mivelin.multiplayermaster.floatwindow.manager;

import android.graphics.Bitmap;

import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.floatwindow.model.ImageItem;
import com.mivelin.multiplayermaster.floatwindow.model.SaveCallback;

import java.io.File;

/**
 * Packs a saved capture into an ImageItem and passes it to onCaptureResult through runAsync.
 */
final class CaptureCallback implements SaveCallback {
    private final AbstractFloatWindow window;

    private CaptureCallback(AbstractFloatWindow abstractFloatWindow) {
        this.window = abstractFloatWindow;
    }

    public static SaveCallback create(AbstractFloatWindow abstractFloatWindow) {
        return new CaptureCallback(abstractFloatWindow);
    }

    @Override
    public void onSaved(File file, Bitmap bitmap, String str, int i) {
        ImageItem localImageItem = new ImageItem();
        localImageItem.setFile(file);
        localImageItem.setThumbnail(bitmap);
        localImageItem.setName(str);
        localImageItem.setPosition(i);
        // The position i is also passed as the result code, so a position of -500 drops the
        // result.
        SubscriptionUtils.runAsync(CaptureRunnable.create(this.window, i, bitmap, localImageItem));
    }
}
