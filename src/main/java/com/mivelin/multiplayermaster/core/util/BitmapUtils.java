/*
 * Cuts a circular avatar from the centre square of a bitmap and returns it as a new bitmap.
 */
package com.mivelin.multiplayermaster.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Avatar pictures: the centred square of a bitmap cut to a circle.
 */
public class BitmapUtils {
    public static Bitmap toRoundBitmap(Bitmap source) {
        // A null source gives null rather than an exception.
        if (source == null) {
            return null;
        }
        int size = Math.min(source.getWidth(), source.getHeight());
        // Centres the square: a 300x200 source gives size 200, x 50 and y 0.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap square = Bitmap.createBitmap(source, x, y, size, size);
        // An ARGB_8888 bitmap starts transparent, so everything outside the circle stays
        // see-through.
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The radius is half the size, kept as a float so odd sizes stay centred.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return result;
    }
}
