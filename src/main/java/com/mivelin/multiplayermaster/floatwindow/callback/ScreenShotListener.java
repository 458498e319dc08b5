/*
 * Adapts the save callback into a screenshot callback. onSaved forwards its four arguments
 * unchanged to onScreenShot, so subclasses implement only onScreenShot and never see onSaved.
 */
package com.mivelin.multiplayermaster.floatwindow.callback;

import android.graphics.Bitmap;

import com.mivelin.multiplayermaster.floatwindow.model.SaveCallback;

import java.io.File;

/**
 * Told when a screenshot has been saved: the file, the picture, its name and its index. It is the
 * SaveCallback that ScreenCapture calls after a save.
 */
public abstract class ScreenShotListener implements SaveCallback {

    public abstract void onScreenShot(File file, Bitmap bitmap, String name, int index);

    @Override
    public void onSaved(File file, Bitmap bitmap, String name, int index) {
        onScreenShot(file, bitmap, name, index);
    }
}
