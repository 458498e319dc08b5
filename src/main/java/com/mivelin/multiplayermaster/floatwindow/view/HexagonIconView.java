/*
 * Draws a hexagon-shaped icon. An image is painted onto an offscreen bitmap, everything outside a
 * pointy-top hexagon is cleared, the outline is stroked in lineColor, and the result is drawn to
 * the canvas. The paths are rebuilt in onLayout from the current size, and nothing is drawn until
 * a layout with a non-zero size has happened. The image is the bitmap from setBitmap when it
 * exists and is not recycled; otherwise it is the hexagonImage drawable.
 */
package com.mivelin.multiplayermaster.floatwindow.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.mivelin.multiplayermaster.floatwindow.AppResources;

public class HexagonIconView extends FrameLayout {
    int strokeWidth = 1;
    HexagonPath hexagonPath = new HexagonPath();
    Bitmap bitmap;
    /**
     * The hexagon plus a contour around the view bounds; filled with CLEAR, it erases only the
     * area outside the hexagon.
     */
    HexagonPath clipPath = new HexagonPath();

    int lineColor = 0xff25C574;

    Drawable image;


    @SuppressWarnings("deprecation")
    public HexagonIconView(Context context) {
        super(context);
        applyStyle(context, dpToPx(context, 3), Color.GRAY);
    }

    public HexagonIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("deprecation")
    public HexagonIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ar = context.obtainStyledAttributes(attrs,
                AppResources.StyleableRes.HexagonView);

        // These locals shadow the fields of the same name, and applyStyle copies them over; a
        // fractional dimension is truncated by the int cast.
        float strokeWidth = ar.getDimension(
                AppResources.StyleableRes.HexagonView_hexagonLineWith,
                dpToPx(context, 3)
        );

        int lineColor = ar.getColor(
                AppResources.StyleableRes.HexagonView_hexagonLineColor, Color.GRAY);
        // Null when the attribute is not set; the outline is then drawn alone unless setBitmap
        // supplies an image.
        image = ar.getDrawable(AppResources.StyleableRes.HexagonView_hexagonImage);
        applyStyle(context, (int) strokeWidth, lineColor);
    }

    public static int dpToPx(Context c, float dipValue) {
        DisplayMetrics metrics = c.getResources().getDisplayMetrics();
        // Rounds to the nearest pixel: 3 dp at density 1.5 gives (int)(4.5 + 0.5) = 5 px.
        int result = (int) (dipValue * metrics.density + 0.5f);
        return result;
    }

    private void updatePaths() {
        int w = this.getWidth();
        int h = this.getHeight();
        if (w < 1 || h < 1) {
            return;
        }
        int cx = w / 2;
        int cy = h / 2;
        // Only the width sets the radius. For w = 100 and strokeWidth = 9, radius is 45 and
        // maxRadius is (int)(50 - 5.196) = 44, so 44 is used.
        int radius = (int) ((w - strokeWidth) * 0.5f);
        int maxRadius = (int) (w * 0.5f - strokeWidth / 1.732f);
        radius = radius >= maxRadius ? maxRadius : radius;
        hexagonPath = createHexagon(cx, cy, radius);
        clipPath = createClipPath(hexagonPath);
    }

    private void applyStyle(Context context, int defStrokeWidth,
                            int butComNormalLineColorUnPress) {
        // A FrameLayout skips onDraw by default, and onDraw is where the hexagon is drawn.
        setWillNotDraw(false);
        strokeWidth = defStrokeWidth;
        lineColor = butComNormalLineColorUnPress;

    }


    private void drawHexagon(Canvas canvas) {
        // This check also keeps Bitmap.createBitmap from getting a zero size, because the paths
        // are built only for a size of at least 1x1.
        if (hexagonPath.isEmpty() == true) {
            return;
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        int w = this.getWidth();
        int h = this.getHeight();
        // A separate bitmap is used so that the CLEAR pass erases only the icon's own pixels and
        // not what lies under the view.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Canvas bitmapCanvas = new Canvas(bitmap);
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            float sx = 1.0f * this.getWidth() / this.bitmap.getWidth();
            float sy = 1.0f * this.getHeight() / this.bitmap.getHeight();

            // Scaling by the smaller ratio fits the whole bitmap. For a 200x100 bitmap in a
            // 100x100 view, s = 0.5, scaling about (100, 50) places it at x 50..150, and
            // translating by (-50, 0) centres it.
            float s = sx < sy ? sx : sy;
            Matrix matrix = new Matrix();
            matrix.postScale(s, s, this.bitmap.getWidth() / 2, this.bitmap.getHeight() / 2);
            matrix.postTranslate((this.getWidth() - this.bitmap.getWidth()) / 2, (this.getHeight() - this.bitmap.getHeight()) / 2);
            bitmapCanvas.drawBitmap(this.bitmap, matrix, paint);
        } else if (image != null) {
            image.setBounds(0, 0, getWidth() - 1, getHeight() - 1);
            image.draw(bitmapCanvas);
        }
        // Clear everything outside the hexagon, then stroke its outline
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.TRANSPARENT);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        bitmapCanvas.drawPath(clipPath, paint);
        // The xfermode must be removed before stroking, or the outline would erase pixels instead
        // of painting them.
        paint.setXfermode(null);
        paint.setColor(lineColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        bitmapCanvas.drawPath(hexagonPath, paint);
        paint.reset();
        paint.setAntiAlias(true);
        canvas.save();
        canvas.drawBitmap(bitmap, 0, 0, paint);
        // restore() is matched by the save() above.
        canvas.restore();
        bitmap.recycle();
    }


    private class HexagonPath extends Path {

    }

    HexagonPath createHexagon(int ax, int ay, int ar) {
        //半径
        int r = ar;
        //中心点
        int x = ax;
        int y = ay;

        //定义6个顶点的xy坐标
        int x1 = x;
        int y1 = (int) (y - r);

        // 0.8660254 is sin 60°, the horizontal offset of the side vertices.
        float x2 = x + r * 0.8660254f;
        float y2 = y - r * 0.5f;

        float x3 = x + r * 0.8660254f;
        float y3 = y + r * 0.5f;

        int x4 = x;
        int y4 = (int) (y + r);

        float x5 = x - r * 0.8660254f;
        float y5 = y + r * 0.5f;

        float x6 = x - r * 0.8660254f;
        float y6 = y - r * 0.5f;

        HexagonPath path = new HexagonPath();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        path.lineTo(x3, y3);
        path.lineTo(x4, y4);
        path.lineTo(x5, y5);
        path.lineTo(x6, y6);
        path.close();
        return path;
    }

    HexagonPath createClipPath(Path path) {
        HexagonPath newPath = new HexagonPath();
        newPath.addPath(path);
        // close() sets the start of this contour back to the top vertex, and the contour then
        // circles the bounds in the opposite direction to the hexagon. Under the default winding
        // fill, the hexagon's inside cancels out.
        newPath.lineTo(0, 0);
        newPath.lineTo(0, this.getHeight());
        newPath.lineTo(this.getWidth(), this.getHeight());
        newPath.lineTo(this.getWidth(), 0);
        newPath.lineTo(0, 0);
        return newPath;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawHexagon(canvas);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updatePaths();

    }


    /**
     * Takes priority over the XML drawable. If the bitmap is recycled later, drawing falls back to
     * the drawable.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.invalidate();
    }

    /**
     * Does not call invalidate, so the new colour appears at the next redraw.
     */
    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }
}
