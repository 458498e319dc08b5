/*
 * Draws a background panel bounded on the left by the right half of a hexagon: a line from the top
 * down to the hexagon's top vertex, around its right side, and down to the bottom. onLayout
 * rebuilds three paths from the height, the first child and the radius field. onDraw fills the
 * area right of the outline with fillColor, overlays a horizontal gradient band next to the
 * outline, then strokes the outline in lineColor. Colours come from XML attributes or from the
 * setters.
 */
package com.mivelin.multiplayermaster.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.mivelin.multiplayermaster.R;

public class HexagonRightFrameView extends FrameLayout {
    final int margin = 8;
    final int minStroke = 3;
    int strokeWidth;
    int radius;
    RightFramePath outerPath;
    RightFramePath fillPath;
    Paint paint;
    RightFramePath gradientPath;
    int lineColor;
    int fillColor;

    volatile int gradientStartColor;
    volatile int gradientEndColor;
    /**
     * Gradient endpoints, written by createGradientPath during layout and read by drawHexagon.
     */
    Point gradientStart;
    Point gradientEnd;

    float cornerRadius;

    public static int dpToPx(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    private class RightFramePath extends Path {

    }

    public HexagonRightFrameView(Context context) {
        super(context);
        strokeWidth = 1;
        radius = 4;
        outerPath = new RightFramePath();
        fillPath = new RightFramePath();
        paint = new Paint();
        lineColor = 0xFF25C574;
        fillColor = 0xFF494D55;
        gradientStartColor = 0xFF2E5E51;
        gradientEndColor = 0xFF494D55;
        gradientStart = new Point();
        gradientEnd = new Point();
        cornerRadius = 8;
        init(context, dpToPx(context, cornerRadius));
    }

    public HexagonRightFrameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public HexagonRightFrameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        strokeWidth = 1;
        radius = 4;
        outerPath = new RightFramePath();
        fillPath = new RightFramePath();
        paint = new Paint();
        lineColor = 0xFF25C574;
        fillColor = 0xFF494D55;
        gradientStartColor = 0xFF2E5E51;
        gradientEndColor = 0xFF494D55;
        gradientStart = new Point();
        gradientEnd = new Point();
        cornerRadius = 8;
        TypedArray styledAttrs =
                context.obtainStyledAttributes(attrs, R.styleable.HexagonRightFrameView);
        // Indices follow the styleable's order: corner radius in pixels, then the fill, line,
        // gradient start and gradient end colours.
        cornerRadius = styledAttrs.getDimension(0, dpToPx(context, cornerRadius));
        fillColor = styledAttrs.getColor(1, fillColor);
        lineColor = styledAttrs.getColor(2, lineColor);
        gradientStartColor = styledAttrs.getColor(3, gradientStartColor);
        gradientEndColor = styledAttrs.getColor(4, gradientEndColor);
        init(context, cornerRadius);
    }

    private void updateStrokeWidth() {
        paint.setStrokeWidth(strokeWidth);
    }

    private void drawHexagon(Canvas canvas) {
        if (outerPath.isEmpty()) {
            return;
        }

        canvas.save();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        canvas.drawPath(fillPath, paint);
        // The gradient band is painted over the flat fill, so the colour fades from
        // gradientStartColor at the hexagon's centre x to gradientEndColor, with plain fillColor
        // beyond the band.
        if (gradientPath != null) {
            LinearGradient linearGradient =
                    new LinearGradient(gradientStart.x, gradientStart.y, gradientEnd.x, gradientEnd.y,
                            gradientStartColor, gradientEndColor, Shader.TileMode.MIRROR);
            paint.setShader(linearGradient);
            canvas.drawPath(gradientPath, paint);
            paint.setShader(null);
        }
        // The outline is stroked last so it stays on top of both fills.
        paint.setColor(lineColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(outerPath, paint);

        canvas.restore();
    }

    private void updatePaths() {

        final int w = getWidth();
        final int h = getHeight();
        if (w < 1 || h < 1) {
            return;
        }

        float x;
        float y;

        x = h * 0.4f;
        y = h * 0.5f;
        View child = this.getChildAt(0);
        if(null != child) {
            x = child.getHeight() * 0.5f;
        }

        // edge equals the hexagon radius; createGradientPath extends the band to 1.2 times this
        // past the centre.
        int edge = (int) (x + radius);

        // For height 80, a 60-high child and radius 8, the centre is (30, 40) and the hexagon
        // radius 38. The vertices then sit at y 2 and 78, with the right side at x ≈ 62.9.
        outerPath = createHexagon((int) x, (int) y, (int) (x + radius));
        fillPath = createClipPath(outerPath);
        gradientPath = createGradientPath(outerPath, (int) x, (int) y, edge);

    }

    private void init(Context context, float cornerRadius) {
        setWillNotDraw(false);
        // The stroke is fixed at 3dp; the pixel corner radius only affects the hexagon's size,
        // through radius.
        strokeWidth = dpToPx(context, minStroke);
        radius = Math.round(cornerRadius);
        updateStrokeWidth();
    }

    /**
     * Open path: the vertical pieces from the top of the view and down to height − 1 join the
     * hexagon's top and bottom vertices, so the outline spans the full height.
     */
    RightFramePath createHexagon(int centerX, int centerY, int radius) {
        RightFramePath path = new RightFramePath();
        final float w = (radius * 0.8660254f); // cos30 = 0.8660254f
        final float halfRadius = radius * 0.5f;
        path.moveTo(centerX, 0);
        path.lineTo(centerX, centerY - radius);
        path.lineTo(centerX + w, centerY - halfRadius);
        path.lineTo(centerX + w, centerY + halfRadius);
        path.lineTo(centerX, centerY + radius);
        path.lineTo(centerX, getHeight() - 1);
        return path;
    }

    RightFramePath createClipPath(Path basePath) {
        RightFramePath path = new RightFramePath();
        path.addPath(basePath);
        path.lineTo(getWidth() - 1, getHeight() - 1);
        path.lineTo(getWidth() - 1, 0);
        path.close();
        return path;
    }

    /**
     * The band reaches from the outline to centerX + (int)(edge × 1.2). In the example above,
     * (int)(38 × 1.2) = 45, so it ends at x = 75 and the gradient runs horizontally from (30, 40)
     * to (75, 40). Also updates gradientStart and gradientEnd as a side effect.
     */
    RightFramePath createGradientPath(Path basePath, int centerX, int centerY, int edge) {
        int MAX_GRADIENT_LENGTH = (int) (edge * 1.2f);
        RightFramePath path = new RightFramePath();
        path.addPath(basePath);
        path.lineTo(centerX + MAX_GRADIENT_LENGTH, getHeight() - 1);
        path.lineTo(centerX + MAX_GRADIENT_LENGTH, 0);
        path.close();
        gradientStart.set(centerX, centerY);
        gradientEnd.set(centerX + MAX_GRADIENT_LENGTH, centerY);
        return path;
    }

    /**
     * fillColor is set to the end colour so the flat fill beyond the band continues the gradient's
     * last colour. Unlike setLineColor this does not invalidate, so the change appears at the next
     * redraw.
     */
    public void setGradientColors(int startColor, int endColor) {
        this.gradientStartColor = startColor;
        this.gradientEndColor = endColor;
        this.fillColor = endColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawHexagon(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updatePaths();
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        invalidate();
    }
}
