/*
 * Wraps one Bitmap that is set at construction and read back unchanged; there is no setter.
 */
package com.mivelin.multiplayermaster.bean;

import android.graphics.Bitmap;

public class BitmapHolder {
    private Bitmap bitmap;

    public BitmapHolder(Bitmap bmp) {
        bitmap = bmp;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
