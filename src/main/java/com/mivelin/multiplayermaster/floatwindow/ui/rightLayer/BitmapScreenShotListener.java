package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer;

import android.graphics.Bitmap;

import com.mivelin.multiplayermaster.core.jni.CommonBridge;

/**
 * Keeps the bitmap and, when onReady fires, hands it to ScreenShotLayer$3.access$5200.
 */
final class BitmapScreenShotListener implements CommonBridge.Callback {
    private final Bitmap bitmap;

    private BitmapScreenShotListener(Bitmap paramBitmap) {
        this.bitmap = paramBitmap;
    }

    public static CommonBridge.Callback create(Bitmap paramBitmap) {
        return new BitmapScreenShotListener(paramBitmap);
    }

    @Override
    public void onReady() {
        ScreenShotLayer$3.access$5200(this.bitmap);
    }
}
