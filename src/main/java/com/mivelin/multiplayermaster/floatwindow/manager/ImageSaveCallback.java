/*
 * Receives a saved screenshot and packs its file, thumbnail, name and index into an ImageItem. It
 * then hands the item, the raw bitmap and the index to an async task built with the manager.
 * registerSkinCallback installs it on ScreenCapture.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import android.graphics.Bitmap;

import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.floatwindow.model.ImageItem;
import com.mivelin.multiplayermaster.floatwindow.model.SaveCallback;

import java.io.File;

final class ImageSaveCallback implements SaveCallback {
    private final FloatWindowManager manager;

    private ImageSaveCallback(FloatWindowManager manager) {
        this.manager = manager;
    }

    public static SaveCallback create(FloatWindowManager manager) {
        return new ImageSaveCallback(manager);
    }

    @Override
    public void onSaved(File savePath, Bitmap bitmap, String fileName, int index) {
        final ImageItem item = new ImageItem();
        item.setFile(savePath);
        item.setThumbnail(bitmap);
        item.setName(fileName);
        item.setPosition(index);
        // The index and bitmap also travel beside the item. onImageSaved in the manager takes
        // exactly these three values and branches on index -500 and on a null bitmap.
        SubscriptionUtils.runAsync(BitmapUpdateTask.create(manager, index, bitmap, item));
    }
}
