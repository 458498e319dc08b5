/*
 * Draws three filled hexagons in a triangle, one centred on top and two below to the left and
 * right, sized to fit the view, and keeps their shading rotating. buildColors fills a 24-entry
 * palette of white at different alphas. Each hexagon reads the palette 8 entries apart from a
 * shared colorOffset, and every draw advances the offset and schedules another redraw 68 ms later,
 * so the loop runs without an Animation object.
 */
package com.mivelin.multiplayermaster.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ThreeHexagonView extends FrameLayout {

    final int stepSize = 2;
    int borderWidth = 2;
    List<HexagonPath> hexagons = new ArrayList<HexagonPath>();
    List<Integer> colors = new ArrayList<Integer>();
    int colorCount = 24;
    Paint paint = new Paint();
    int colorOffset = 0;
    int frameDelay = 68;

    public ThreeHexagonView(Context context) {
        super(context);
        init(context);
    }

    public ThreeHexagonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    public ThreeHexagonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private int getColorAt(int i) {
        // With colorOffset 20, the hexagons use entries 20, 4 (28 mod 24) and 12.
        int offset = (((colorCount / 3) * i) + colorOffset) % (colors.size());
        return colors.get(offset);
    }

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private void setupPaint() {
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);
    }

    private void init(Context context) {
        setWillNotDraw(false);
        borderWidth = dpToPx(context, 2);
        buildColors();
        setupPaint();
    }

    private void drawHexagons(Canvas canvas) {
        for (int i = 0; i < hexagons.size(); i++) {
            paint.setColor(getColorAt(i));
            paint.setAntiAlias(true);
            canvas.drawPath(hexagons.get(i), paint);
        }
        // The offset wraps at the palette size, so each full colour cycle takes 24 frames.
        colorOffset++;
        if (colorOffset >= colors.size()) {
            colorOffset = 0;
        }
        // Each draw queues the next one, so redrawing continues for as long as the view is drawn.
        postInvalidateDelayed(frameDelay);
    }

    private void buildColors() {
        colors.clear();
        float a = 255.0f;
        int min = 32;
        int c = 0xffffff;
        int shaded = colorCount - 4;
        // The step is 223 / 20 = 11.15, so alpha falls from 243 down to 43 across entries 1 to 19.
        // Values below 32 would be held at 32.
        float step = (255.0f - 32.0f) / shaded;
        colors.add(0xffffffff);
        for (int i = 1; i < shaded; i++) {
            a -= step;
            int alpha = (int) a;
            if (alpha < 32) {
                alpha = min;
                a = alpha;
            }
            c = (alpha << 24) | 0xffffff;
            colors.add(c);
        }
        // Four entries ramp alpha back up through 42, 84, 126 and 168 before the palette wraps to
        // the opaque white at index 0.
        int alpha = 42;
        for (int i = 0; i < 4; i++) {
            c = (alpha << 24) | 0xffffff;
            colors.add(c);
            alpha += 42;
        }
    }

    private void buildHexagons() {
        hexagons.clear();
        int w = getWidth();
        int h = getHeight();
        if (w < 1 || h < 1) {
            return;
        }
        int cx = w / 2;
        int cy = h / 2;
        // radius1 fits two rows of hexagons into the height and radius2 fits the width; the
        // smaller one wins. For a 300 x 300 view with a 4 px border, radius2 becomes 73, the
        // centre spacing becomes 77, and the top centre sits at y 73 with the lower centres at
        // about y 188.
        float radius1 = (h * 0.5f - borderWidth) * 0.5f;
        float radius2 = ((w / 1.732f) - borderWidth) * 0.5f;
        if (radius1 < radius2) {
            radius2 = radius1;
        }
        radius1 = radius2 + borderWidth;
        int radius = (int) radius2 * 2 + borderWidth;
        hexagons.add(createHexagon(cx, (int) (radius - radius1), (int) radius2));
        hexagons.add(createHexagon((int) (cx + radius1 * 0.866), (int) (radius + 0.5 * radius1), (int) radius2));
        hexagons.add(createHexagon((int) (cx - radius1 * 0.866), (int) (radius + 0.5 * radius1), (int) radius2));
    }

    HexagonPath createHexagon(int cx, int cy, int radius) {
        HexagonPath p = new HexagonPath();
        // Builds a point-up hexagon: the top and bottom vertices sit radius away from the centre,
        // and the side vertices sit radius * sqrt(3) / 2 across and half a radius up or down.
        float radiusSq3 = radius * 0.8660254f;
        float radiusHalf = radius * 0.5f;
        float x = cx;
        float y = cy;
        x = cx;
        y = cy - radius;
        p.moveTo(x, y);
        x = cx + radiusSq3;
        y = cy - radiusHalf;
        p.lineTo(x, y);
        x = cx + radiusSq3;
        y = cy + radiusHalf;
        p.lineTo(x, y);
        x = cx;
        y = cy + radius;
        p.lineTo(x, y);
        x = cx - radiusSq3;
        y = cy + radiusHalf;
        p.lineTo(x, y);
        x = cx - radiusSq3;
        y = cy - radiusHalf;
        p.lineTo(x, y);
        p.close();
        return p;
    }

    class HexagonPath extends Path {

    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawHexagons(canvas);
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        buildHexagons();
    }

}
