/*
 * Shows an image clipped to a pointy-top hexagon with a stroked hexagon outline. onLayout rebuilds
 * the hexagon and a clip path from the view size. onDraw renders the image into a fresh off-screen
 * bitmap, erases everything outside the hexagon, strokes the outline and copies the result to the
 * screen. Images set in code through setBitmap, setDrawable or setImageDrawable are kept as a
 * bitmap and take precedence over a drawable read from XML.
 */
package com.mivelin.multiplayermaster.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mivelin.multiplayermaster.R;

public class HexagonIconView extends ImageView {

    int strokeColor;
    int strokeWidth;
    IconHexagonPath hexagonPath;
    IconHexagonPath clipPath;
    /**
     * Drawable from the XML attribute only; drawables set in code are converted into bitmap
     * instead.
     */
    Drawable drawable;
    /**
     * Image set at runtime; it is drawn in preference to drawable whenever it is non-null and not
     * recycled.
     */
    Bitmap bitmap;

    public static int dpToPx(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    private class IconHexagonPath extends Path {

    }

    public HexagonIconView(Context context) {
        super(context);
        strokeWidth = 1;
        hexagonPath = new IconHexagonPath();
        clipPath = new IconHexagonPath();
        strokeColor = 0xFF25C574;
        configure(context, dpToPx(context, 3), Color.GRAY);
    }

    public HexagonIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HexagonIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        strokeWidth = 1;
        hexagonPath = new IconHexagonPath();
        clipPath = new IconHexagonPath();
        strokeColor = 0xFF25C574;
        // Attributes of the HexagonView styleable are read by index: stroke width in pixels
        // (default 3dp), stroke colour (default grey), then an optional drawable.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HexagonView);
        float strokeWidth = a.getDimension(0, dpToPx(context, 3));
        int strokeColor = a.getColor(1, Color.GRAY);

        final Drawable d = a.getDrawable(2);
        this.drawable = d;

        configure(context, (int) strokeWidth, strokeColor);
    }

    private void updatePaths() {
        final int w = getWidth();
        final int h = getHeight();
        if (w < 1 || h < 1) {
            return;
        }

        int centerX = w / 2;
        int centerY = h / 2;
        // The radius is half the width less the stroke, then capped at half the width minus
        // stroke/√3. For width 100 and stroke 6 that is 47 against (int)(50 − 3.46) = 46, so the
        // radius is 46. The size comes from the width only, while the hexagon is centred on both
        // axes.
        int radius = (int) ((w - strokeWidth) * 0.5f);
        final int maxRadius = (int) (w * 0.5f - (strokeWidth / 1.732f));
        if (radius >= maxRadius) {
            radius = maxRadius;
        }

        hexagonPath = createHexagon(centerX, centerY, radius);
        clipPath = createClipPath(hexagonPath);
    }

    private void configure(Context context, int strokeWidth, int strokeColor) {
        setWillNotDraw(false);
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
    }

    /**
     * A bitmap the size of the view is allocated on every draw and recycled at the end, so nothing
     * carries over between frames.
     */
    private void drawHexagonIcon(Canvas canvas) {
        if (hexagonPath.isEmpty()) {
            return;
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        final Bitmap highLightBitmap =
                Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas highLightCanvas = new Canvas(highLightBitmap);
        if (null != bitmap && ! bitmap.isRecycled()) { // dynamic way
            final float sx = (getWidth() * 1.0f) / (bitmap.getWidth());
            final float sy = (getHeight() * 1.0f) / (bitmap.getHeight());

            // Takes the smaller scale so the whole image fits. For a 100×100 view and a 200×50
            // bitmap, sx = 0.5 and sy = 2, so s = 0.5. Scaling about the bitmap centre (100, 25)
            // and then shifting by (−50, 25) puts that centre at the view centre (50, 50).
            final float s = (sx < sy) ? sx : sy;
            Matrix matrix = new Matrix();

            matrix.postScale(s, s, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            matrix.postTranslate(
                    (getWidth() - bitmap.getWidth()) / 2, (getHeight() - bitmap.getHeight()) / 2);
            highLightCanvas.drawBitmap(bitmap, matrix, paint);
        } else if (null != drawable) { // static way
            drawable.setBounds(0, 0, getWidth() - 1, getHeight() - 1);
            drawable.draw(highLightCanvas);
        }

        // CLEAR over the clip path erases the image everywhere outside the hexagon. It has to come
        // before the outline is drawn, so the outer half of the stroke is not erased.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.TRANSPARENT);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        highLightCanvas.drawPath(clipPath, paint);

        paint.setXfermode(null);
        paint.setColor(strokeColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        highLightCanvas.drawPath(hexagonPath, paint);

        // Reset drops the stroke style, colour and transfer mode, so the off-screen bitmap is
        // copied with default settings apart from antialiasing.
        paint.reset();
        paint.setAntiAlias(true);
        canvas.save();
        canvas.drawBitmap(highLightBitmap, 0, 0, paint);
        canvas.restore();
        highLightBitmap.recycle();
    }

    /**
     * Renders a drawable at its intrinsic size into a new bitmap. It uses 16-bit RGB_565 when the
     * drawable reports itself opaque, and ARGB_8888 otherwise so transparency is kept.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {

        // Uses the intrinsic size; a drawable with no intrinsic size (-1) is rendered at 1x1.
        final int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 1;
        final int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 1;
        Bitmap bitmap =
                Bitmap.createBitmap(width, height,

                        drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 :

                                Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);

        drawable.setBounds(0, 0, width, height);

        drawable.draw(canvas);

        return bitmap;

    }

    IconHexagonPath createHexagon(int centerX, int centerY, int radius) {
        IconHexagonPath path = new IconHexagonPath();
        final float w = (radius * 0.8660254f); // cos30 = 0.8660254f
        final float halfRadius = radius * 0.5f;
        path.moveTo(centerX, centerY - radius);
        path.lineTo(centerX + w, centerY - halfRadius);
        path.lineTo(centerX + w, centerY + halfRadius);
        path.lineTo(centerX, centerY + radius);
        path.lineTo(centerX - w, centerY + halfRadius);
        path.lineTo(centerX - w, centerY - halfRadius);
        path.close();
        return path;
    }

    /**
     * Adds the view rectangle around the hexagon, traced in the opposite turning direction: the
     * hexagon runs clockwise on screen, the rectangle counter-clockwise. Under the default winding
     * fill, the hexagon's interior nets to zero, so filling this path covers only the area outside
     * the hexagon.
     */
    IconHexagonPath createClipPath(Path basePath) {
        IconHexagonPath path = new IconHexagonPath();
        path.addPath(basePath);
        path.lineTo(0, 0);
        path.lineTo(0, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), 0);
        path.lineTo(0, 0);
        return path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawHexagonIcon(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updatePaths();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setDrawable(Drawable drawable) {
        // Null clears bitmap, so drawHexagonIcon falls back to the XML drawable, if any.
        Bitmap bitmap = drawable == null ? null : drawableToBitmap(drawable);
        setBitmap(bitmap);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        setDrawable(drawable);
    }

    public void setLineColor(int lineColor) {
        this.strokeColor = lineColor;
        invalidate();
    }
}
