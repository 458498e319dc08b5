/*
 * Fills the region to the right of a bent edge inside a FrameLayout: a vertical line from the top
 * of the view that turns into a slope down to the bottom. The geometry is rebuilt on every layout
 * from the view height, the first child's height and the pixel radius set by init. onDraw only
 * fills the stored fillPath with fillColor, so nothing shows before the first layout with a
 * nonzero size.
 */
package com.mivelin.multiplayermaster.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.mivelin.multiplayermaster.R;

public class FriendHexagonRightFrameView extends FrameLayout {
    final int minDivisions = 1;
    final int margin = 8;
    int strokeWidth;
    int radius;
    /**
     * Open three-point edge from createHexagon; drawHexagonFill draws nothing while it is empty,
     * which is its state until updatePaths has run.
     */
    FriendHexagonPath outerPath;
    /**
     * outerPath closed against the view's right border; this is the shape that is actually filled.
     */
    FriendHexagonPath fillPath;
    Paint paint;

    int lineColor;
    int fillColor;

    float cornerRadius;

    /**
     * Converts dp to pixels, rounding to nearest; at density 2.0, 8dp gives (int)(16 + 0.5) = 16.
     */
    public static int dpToPx(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    private class FriendHexagonPath extends Path {

    }

    /**
     * When the view is built in code, the default corner radius of 8 is treated as dp and
     * converted before init rounds it into radius.
     */
    public FriendHexagonRightFrameView(Context context) {
        super(context);
        strokeWidth = 1;
        radius = 4;
        outerPath = new FriendHexagonPath();
        fillPath = new FriendHexagonPath();
        paint = new Paint();
        lineColor = 0xFF25C574;
        fillColor = 0xFF494D55;
        cornerRadius = 8;
        init(context, dpToPx(context, cornerRadius));
    }

    public FriendHexagonRightFrameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public FriendHexagonRightFrameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        strokeWidth = 1;
        radius = 4;
        outerPath = new FriendHexagonPath();
        fillPath = new FriendHexagonPath();
        paint = new Paint();
        lineColor = 0xFF25C574;
        fillColor = 0xFF494D55;
        cornerRadius = 8;
        TypedArray styledAttrs =
                context.obtainStyledAttributes(attrs, R.styleable.FriendHexagonRightFrameView);
        // Attribute indices follow the styleable's declared order; the corner radius is read as a
        // dimension in pixels and used as pixels by init.
        cornerRadius = styledAttrs.getDimension(0, dpToPx(context, cornerRadius));
        fillColor = styledAttrs.getColor(1, fillColor);
        lineColor = styledAttrs.getColor(2, lineColor);

        init(context, cornerRadius);
    }

    private void updateStrokeWidth() {
        paint.setStrokeWidth(strokeWidth);
    }

    private void drawHexagonFill(Canvas canvas) {
        if (outerPath.isEmpty()) {
            return;
        }

        canvas.save();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        canvas.drawPath(fillPath, paint);
        canvas.restore();
    }

    private void updatePaths() {

        final int w = getWidth();
        final int h = getHeight();
        // A view that is not yet measured, or has collapsed to zero, has no geometry, so the
        // previous paths are kept.
        if (w < minDivisions || h < minDivisions) {
            return;
        }

        float x;
        float y;

        // Without a child the edge is placed from 40% of the height; with one, x becomes half the
        // child's height, while y is always mid-height.
        x = h * 0.4f;
        y = h * 0.5f;
        View child = this.getChildAt(0);
        if(null != child) {
            x = child.getHeight() * 0.5f;
        }


        // The radius passed in is x plus the radius field. For example, height 80 with a 60-high
        // child and radius 8 gives centre (30, 40) and radius 38.
        outerPath = createHexagon((int) x, (int) y, (int) (x + radius));
        fillPath = createClipPath(outerPath);

    }

    private void init(Context context, float cornerRadius) {
        setWillNotDraw(false);
        strokeWidth = dpToPx(context, 1);
        // cornerRadius already holds pixels, so it is only rounded here.
        radius = Math.round(cornerRadius);
        updateStrokeWidth();
    }

    /**
     * Builds only three points of a hexagon's right side. It runs straight down at centerX +
     * radius·cos30 from the top of the view to halfRadius below centre, then slants to the bottom
     * row. With centre (30, 40), radius 38 and field radius 8 this gives (62.9, 0), (62.9, 59),
     * then (30 + 8/tan30 ≈ 43.9, height − 1). The parameter shadows the field; only the last point
     * uses the field.
     */
    FriendHexagonPath createHexagon(int centerX, int centerY, int radius) {
        FriendHexagonPath path = new FriendHexagonPath();
        final float w = (radius * 0.8660254f); // cos30 = 0.8660254f
        final float halfRadius = radius * 0.5f;

        // horizontal reach of the slanted lower edge, based on the view's radius field (tan30 = 0.5773502f)
        float y = this.radius / 0.5773502f;

        float x0 = centerX + w;
        float y0 = 0;
        float x1 = w + centerX;
        float y1 = halfRadius + centerY;
        float x2 = centerX + y;
        float y2 = getHeight() - 1; //leave some empty place for the stroke

        path.moveTo(x0, y0);
        path.lineTo(x1, y1);
        path.lineTo(x2, y2);
        return path;
    }

    /**
     * Continues from the edge's last point to the bottom-right and top-right pixels and closes
     * back to the start, enclosing everything right of the edge.
     */
    FriendHexagonPath createClipPath(Path basePath) {
        FriendHexagonPath path = new FriendHexagonPath();

        path.addPath(basePath);
        path.lineTo(getWidth() - 1, getHeight() - 1);
        path.lineTo(getWidth() - 1, 0);
        path.close();
        return path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawHexagonFill(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The paths depend on the final size and on the child's measured height, so they are
        // recomputed after the children are laid out.
        updatePaths();
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }
}
