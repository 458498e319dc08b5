/*
 * Packs one bitmap, file and name into a Runnable so ScreenCapture can hand the overlay-and-report
 * step to SubscriptionUtils.runAsync; run forwards the three values unchanged to
 * ScreenshotSaver.overlayTargetViewAndSave.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

import android.graphics.Bitmap;

import java.io.File;

final class SaveTask implements Runnable {
    private final Bitmap bitmap;
    private final File file;
    private final String fileName;

    private SaveTask(Bitmap bitmap, File file, String fileName) {
        this.bitmap = bitmap;
        this.file = file;
        this.fileName = fileName;
    }

    public static Runnable create(Bitmap bitmap, File file, String fileName) {
        return new SaveTask(bitmap, file, fileName);
    }

    @Override
    public void run() {
        ScreenCapture.ScreenshotSaver.overlayTargetViewAndSave(this.bitmap, this.file, this.fileName);
    }
}
