/*
 * Draws a white crosshair in a small square window centred on the screen, with an optional ring
 * around it. The constructor fixes the mode and the paint. show builds the layout params and adds
 * the view through the WindowManager, and the showing flag stops show and dismiss from adding or
 * removing it twice. onDraw works out every length from the view's current size, so the mark
 * scales with the window.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * Aiming mark laid over the game while a round runs: a cross at the centre of the screen (mode 1)
 * or a cross inside a ring for ranged heroes (mode 2). It takes no touches. show adds it to the
 * window once; dismiss removes it.
 */
public class GameInfoOverlay extends View {
    public static final int MODE_CROSS = 1;
    public static final int MODE_RING = 2;

    /**
     * Any value other than MODE_RING, MODE_CROSS included, draws the cross alone.
     */
    private final int mode;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final WindowManager windowManager;
    private boolean showing = false;

    public GameInfoOverlay(Context context) {
        this(context, MODE_CROSS);
    }

    public GameInfoOverlay(Context context, int mode) {
        super(context);
        this.mode = mode;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 2 dp, so on a density of 3 it is 6 px wide.
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void show() {
        if (showing) {
            return;
        }
        // The window is a 40 dp square, truncated to px; at density 2.5 it is 100 px on each side.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = size;
        layoutParams.height = size;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        windowManager.addView(this, layoutParams);
        // This is set only after addView returns, so if the add throws, the flag stays false and
        // show can be called again.
        showing = true;
    }

    public void dismiss() {
        if (showing) {
            windowManager.removeView(this);
            showing = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Each arm is a quarter of the shorter side. A 100 px view gives cx = cy = 50 and arms of
        // 25 px, so the cross spans 50 px.
        float arm = Math.min(cx, cy) / 2f;
        canvas.drawLine(cx - arm, cy, cx + arm, cy, paint);
        canvas.drawLine(cx, cy - arm, cx, cy + arm, paint);
        if (mode == MODE_RING) {
            // The radius is pulled in by the full stroke width so the ring's outer edge stays
            // inside the view; a 100 px view with a 5 px stroke gives a radius of 45.
            canvas.drawCircle(cx, cy, Math.min(cx, cy) - paint.getStrokeWidth(), paint);
        }
    }
}
