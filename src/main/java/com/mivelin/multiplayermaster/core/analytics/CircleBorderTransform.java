package com.mivelin.multiplayermaster.core.analytics;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import com.squareup.picasso.Transformation;

/**
 * Picasso transformation: crops the picture to its centred square, rounds it (radius 0 gives a
 * circle) and draws a border of the given width and colour around it.
 */
public class CircleBorderTransform implements Transformation {
    private final float radius;
    private final int borderWidth;
    private final int borderColor;

    public CircleBorderTransform(float radius, int borderWidth, int borderColor) {
        this.radius = radius;
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap square = Bitmap.createBitmap(source, x, y, size, size);

        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = radius > 0 ? radius : size / 2f;
        canvas.drawRoundRect(new RectF(0, 0, size, size), r, r, paint);
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(borderColor);
            float half = borderWidth / 2f;
            canvas.drawRoundRect(new RectF(half, half, size - half, size - half), r - half, r - half, border);
        }
        if (square != source) {
            square.recycle();
        }
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        return getClass().getSimpleName() + "(" + radius + "," + borderWidth + "," + borderColor + ")";
    }
}
