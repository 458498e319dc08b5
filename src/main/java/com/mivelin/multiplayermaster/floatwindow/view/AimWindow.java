/*
 * The constructor adds the view itself to a full-screen, untouchable window and sets it GONE
 * first, so creating an AimWindow puts it on screen hidden. removeFromWindow takes it off once.
 * onDraw rebuilds one path on every frame that darkens everything except a circle whose radius is
 * 90% of the shorter half-side, then draws a cross spanning that circle.
 */
package com.mivelin.multiplayermaster.floatwindow.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;

/**
 * Full-screen gun sight shown while the player aims: the screen is darkened outside a centred
 * circle with a cross in it. It starts hidden and takes no touches; the manager shows and hides it
 * with setVisibility.
 */
public class AimWindow extends View {
    private final WindowManager windowManager;
    private final Paint shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path shadePath = new Path();
    private boolean attached = false;

    public AimWindow(Activity activity) {
        super(activity);
        // Black at alpha 0xCC, which is 204 of 255, or about 80% opacity.
        shadePaint.setColor(0xCC000000);
        linePaint.setColor(Color.BLACK);
        linePaint.setStrokeWidth(2 * activity.getResources().getDisplayMetrics().density);
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // Hidden before being added, so the sight is not drawn at creation.
        setVisibility(View.GONE);
        windowManager.addView(this, layoutParams);
        attached = true;
    }

    public void removeFromWindow() {
        if (attached) {
            windowManager.removeView(this);
            attached = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // On a 1080x1920 view, cx is 540, so the radius is 486 px.
        float radius = Math.min(cx, cy) * 0.9f;
        // The path object is reused, so it is reset before each rebuild; the view's size may have
        // changed since the last draw.
        shadePath.reset();
        // EVEN_ODD turns the circle, which lies inside the rectangle, into a hole, so only the
        // area outside it is filled.
        shadePath.setFillType(Path.FillType.EVEN_ODD);
        shadePath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        shadePath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.drawPath(shadePath, shadePaint);
        // The cross arms reach exactly to the circle's edge.
        canvas.drawLine(cx - radius, cy, cx + radius, cy, linePaint);
        canvas.drawLine(cx, cy - radius, cx, cy + radius, linePaint);
    }
}
