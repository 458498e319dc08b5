/*
 * An animated spinner of concentric hexagon outlines. After each layout, buildHexagonPaths builds
 * up to 100 rings, starting just outside half the first child's height plus padding and growing by
 * ringSpacing, and it stops at the first ring that would cross the view edge. applyColorGradient
 * fades alpha from opaque on the innermost ring outward. init starts an infinite
 * IndicatorAnimation that advances frame every third tick, and onDraw strokes only rings frame,
 * frame + 24, frame + 48 and so on, so a band of rings appears to travel outward.
 */
package com.mivelin.multiplayermaster.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class TestIconView extends FrameLayout {


    final int STROKE_CAP_UNUSED_A = 0x2;
    final int STROKE_JOIN_UNUSED_B = 0x1;
    final int ringSegments = 2;
    int strokeWidth = 2;
    int ringSpacing = 1;
    int padding = 2;
    final int maxRingCount = 100;
    /**
     * Because the animation repeats without end, the 20 s duration matters only as the repeat
     * period; frames come from transformation ticks.
     */
    int animationDuration = 20000;
    List<ColoredPath> paths = new ArrayList<ColoredPath>();
    List<Integer> colors = new ArrayList<Integer>();
    Paint paint = new Paint();
    int color = 0xff989ba4;
    IndicatorAnimation animation = null;
    final int segmentCount = 24;
    volatile int frame = 0;

    public TestIconView(Context context) {
        super(context);
        init(context);
    }

    public TestIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TestIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel; 2 dp at density 2.75 gives 5.5 + 0.5 = 6 px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Returns every step-th path starting at startIndex, or an empty list when startIndex is at or
     * past the end.
     */
    private List<ColoredPath> pickPaths(int startIndex, int step) {
        List<ColoredPath> pick = new ArrayList<ColoredPath>();
        for (int i = startIndex; i < paths.size(); i += step) {
            pick.add(paths.get(i));
        }
        return pick;
    }

    private void startSpinner() {
        // The null check keeps this view to a single running animation.
        if (animation == null) {
            animation = new IndicatorAnimation();
            animation.setDuration(animationDuration);
            animation.setRepeatCount(Animation.INFINITE);
            animation.startNow();
            startAnimation(animation);
        }
    }

    private void init(Context context) {
        // FrameLayout skips onDraw by default; without this call no rings would be painted.
        setWillNotDraw(false);
        strokeWidth = dpToPx(context, 2);
        ringSpacing = dpToPx(context, 1);
        padding = dpToPx(context, 2);
        setupPaint();
        startSpinner();
    }

    private void drawPaths(Canvas canvas) {
        List<ColoredPath> pick = pickPaths(frame, segmentCount);
        for (int i = 0; i < pick.size(); i++) {
            ColoredPath path = pick.get(i);
            ColoredPath coloredPath = path;
            paint.setStrokeWidth(coloredPath.getStrokeWidth());
            paint.setColor(coloredPath.getColor());
            canvas.drawPath(path, paint);
        }
    }

    private void applyColorGradient(List<ColoredPath> paths) {
        if (paths.size() == 0) {
            // avoid divide by zero later
            return;
        }
        // The per-ring alpha step is shifted into the top byte. With 4 rings, step is 63 and the
        // alphas are 255, 192, 129 and 66.
        int step = (255 / paths.size()) << 24;
        for (int i = 0; i < paths.size(); i++) {
            int color = 0xff000000;
            color = (color - (step * i));
            // Keeps the ring's RGB and replaces only its alpha byte.
            color = (paths.get(i).getColor() & 0x00FFFFFF) | color;
            paths.get(i).setColor(color);
        }
    }

    private void setupPaint() {
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
    }

    private class ColoredPath extends Path {
        int color;
        int strokeWidth;

        ColoredPath() {
            // Each ring copies the view's colour and stroke width at the moment it is built.
            color = TestIconView.this.color;
            strokeWidth = TestIconView.this.strokeWidth;
        }

        public int getStrokeWidth() {
            return strokeWidth;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public int getColor() {
            return color;
        }
    }

    private void buildHexagonPaths() {
        paths.clear();
        int w = getWidth();
        int h = getHeight();
        int x = w / 2;
        int y = h / 2;
        int radius = h / 2;
        View child = getChildAt(0);
        // With a child, the first ring wraps half the child's height plus padding; without one, it
        // starts at a quarter of the view height plus padding.
        if (child != null) {
            radius = child.getHeight();
        }
        int hr = radius / 2;
        hr = hr + padding;
        // A zero-sized view leaves paths empty, so onDraw draws nothing until a real layout.
        if (w < 1 || h < 1) {
            return;
        }
        for (int i = 0; i < maxRingCount; i++) {
            ColoredPath p = new ColoredPath();
            // Build a pretty hexagon.
            hr += ringSpacing;
            // The vertices go top, upper right, lower right, bottom, lower left, upper left,
            // giving a point-up hexagon. Any break drops the ring being built and keeps only the
            // complete ones.
            float wp = 0.8660254f * hr;// sqrt(3) / 2
            float hp = 0.5f * hr;
            float ptlx = x;
            float ptly = y - hr;
            if (ptly < 0) {
                break;
            }
            p.moveTo(ptlx, ptly);
            ptlx = x + wp;
            ptly = y - hp;
            if (ptlx >= w || ptly < 0) {
                break;
            }
            p.lineTo(ptlx, ptly);
            ptlx = x + wp;
            ptly = y + hp;
            if (ptlx >= w || ptly >= h) {
                break;
            }
            p.lineTo(ptlx, ptly);
            ptlx = x;
            ptly = y + hr;
            if (ptly >= h) {
                break;
            }
            p.lineTo(ptlx, ptly);
            ptlx = x - wp;
            ptly = y + hp;
            if (ptlx < 0 || ptly >= h) {
                break;
            }
            p.lineTo(ptlx, ptly);
            ptlx = x - wp;
            ptly = y - hp;
            if (ptlx < 0 || ptly < 0) {
                break;
            }
            p.lineTo(ptlx, ptly);
            p.close();
            paths.add(p);
        }
        applyColorGradient(paths);
    }

    private class IndicatorAnimation extends Animation {

        int tick = 0;
        final int frameSkip = 3;

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            tick++;
            // Advances frame on every third call and wraps it at 24, the stride used by pickPaths.
            if (tick % frameSkip == 0) {
                TestIconView.this.frame = (++TestIconView.this.frame) % segmentCount;
                invalidate();
            }
        }

    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPaths(canvas);
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Rings depend on the view size and the child's height, so they are rebuilt on every
        // layout pass.
        buildHexagonPaths();
    }

}
