/*
 * transform crops the loaded bitmap, paints the square through a BitmapShader into a new ARGB_8888
 * bitmap and recycles the inputs. key names the result for Picasso's cache.
 */
package com.mivelin.multiplayermaster.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation for avatars: crops the picture to its centred square and rounds it. A
 * radius of 0 (what the screens pass) rounds it fully into a circle; a larger radius rounds only
 * the corners by that many pixels.
 */
public class RoundedTransform implements Transformation {

    private final float radius;

    public RoundedTransform(float radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // A 200 by 100 source gives size 100, x 50 and y 0, keeping the middle 100 pixels.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap square = Bitmap.createBitmap(source, x, y, size, size);

        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // With radius 0 and size 100, r is 50, half the side, which draws a circle.
        float r = radius > 0 ? radius : size / 2f;
        canvas.drawRoundRect(new RectF(0, 0, size, size), r, r, paint);

        // Picasso wants the input recycled when another bitmap is returned.
        if (square != source) {
            square.recycle();
        }
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        // The class name and radius form the key, for example CircleTransform(0.0), so subclasses
        // and radii are cached apart.
        return getClass().getSimpleName() + "(" + radius + ")";
    }
}
