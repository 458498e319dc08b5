/*
 * Lets RoundedTransform produce the rounded bitmap, then strokes a border onto that same bitmap.
 * The border follows the same corner radius, so it traces the rounded edge.
 */
package com.mivelin.multiplayermaster.core.analytics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.mivelin.multiplayermaster.utils.RoundedTransform;

/**
 * Picasso transformation: the rounded picture of RoundedTransform (radius 0 gives a circle) with a
 * border of the given width and colour drawn around it.
 */
public class CircleBorderTransform extends RoundedTransform {
    private final float radius;
    private final int borderWidth;
    private final int borderColor;

    public CircleBorderTransform(float radius, int borderWidth, int borderColor) {
        super(radius);
        this.radius = radius;
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap result = super.transform(source);
        if (borderWidth > 0) {
            // Only the width is read, so the border rectangle is size by size.
            int size = result.getWidth();
            // A radius of 0 means a circle. For a 100 px result the border corner radius is 50.
            float r = radius > 0 ? radius : size / 2f;
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(borderColor);
            // A stroke is centred on its path, so the rectangle is inset by half the stroke to
            // keep the whole border inside the bitmap. With width 4 on 100 px, the rectangle runs
            // from 2 to 98 with corner radius 48.
            float half = borderWidth / 2f;
            new Canvas(result).drawRoundRect(new RectF(half, half, size - half, size - half), r - half, r - half, border);
        }
        return result;
    }

    @Override
    public String key() {
        // Picasso uses this key to cache results. Including every parameter keeps borders of
        // different sizes or colours from sharing a cached bitmap.
        return getClass().getSimpleName() + "(" + radius + "," + borderWidth + "," + borderColor + ")";
    }
}
