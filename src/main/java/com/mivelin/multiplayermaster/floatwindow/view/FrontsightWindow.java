/*
 * Draws a crosshair in a small overlay window at the screen's centre. The window is sized and
 * styled in dp, and the constructor adds it straight to the window manager, so building one also
 * shows it. onDraw then draws one horizontal and one vertical line through the view's middle.
 */
package com.mivelin.multiplayermaster.floatwindow.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * Front sight: a small cross drawn at the centre of the screen over the game, added when the
 * battle overlays are built. It takes no touches.
 */
public class FrontsightWindow extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FrontsightWindow(Activity activity) {
        super(activity);
        // Density turns dp into pixels: at density 2 the stroke is 4 px and the window is 48 by 48
        // px.
        float density = activity.getResources().getDisplayMetrics().density;
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2 * density);
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = (int) (24 * density);
        layoutParams.height = (int) (24 * density);
        // Not focusable and not touchable, so focus stays with the game and every touch passes
        // through to it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        windowManager.addView(this, layoutParams);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both lines span the whole view, so the cross is as large as the window.
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawLine(0, cy, getWidth(), cy, paint);
        canvas.drawLine(cx, 0, cx, getHeight(), paint);
    }
}
