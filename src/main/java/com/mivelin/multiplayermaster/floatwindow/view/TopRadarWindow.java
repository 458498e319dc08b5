/*
 * Keeps the server radar view in an overlay window at the top-start corner. The window is added at
 * the radar's open size and hidden at once. startRadar shows and expands it, and stopRadar
 * collapses and hides it. The radar reports its size in dp through change, and the window follows
 * it. After destroy the radar is null, and every method checks for that, so later calls do
 * nothing.
 */
package com.mivelin.multiplayermaster.floatwindow.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * Window at the top-start corner that holds the battle server's radar (ServerRadarView). It is
 * added hidden; startRadar shows and expands it, stopRadar collapses and hides it. The window
 * follows the sizes, in dp, that the radar reports.
 */
public class TopRadarWindow implements ServerRadarView.SomeThingListener {
    private final Activity activity;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams layoutParams;
    /**
     * Not final because destroy sets it to null.
     */
    private ServerRadarView radarView;
    private boolean attached = false;

    public TopRadarWindow(Activity activity) {
        this.activity = activity;
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        radarView = new ServerRadarView(activity);
        radarView.setOnChangeSizeListener(this);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        // Touches outside the window go on to the window behind, and the game keeps input focus.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.width = dp(radarView.openWidth);
        layoutParams.height = dp(radarView.openHeight);
        windowManager.addView(radarView, layoutParams);
        attached = true;
        // Hidden right after adding, so the window exists but shows nothing until startRadar.
        radarView.setVisibility(View.GONE);
    }

    /**
     * Truncating dp-to-pixel conversion: 25 dp at density 2.5 gives 62.5, so 62 px.
     */
    private int dp(int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }

    public ServerRadarView getRadarView() {
        return radarView;
    }

    public void startRadar() {
        // radarView is null once destroy has run, so these calls do nothing then.
        if (radarView != null) {
            radarView.setVisibility(View.VISIBLE);
            radarView.expand();
        }
    }

    /**
     * Collapses first and then hides, so the radar is collapsed when startRadar next expands it.
     */
    public void stopRadar() {
        if (radarView != null) {
            radarView.collapse();
            hideSmallWindow();
        }
    }

    public void hideSmallWindow() {
        if (radarView != null) {
            radarView.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the window and unregisters the radar; getRadarView returns null afterwards.
     */
    public void destroy() {
        // The view is removed while radarView still refers to it; releasing and nulling come
        // after.
        if (attached) {
            windowManager.removeView(radarView);
            attached = false;
        }
        if (radarView != null) {
            radarView.release();
            radarView = null;
        }
    }

    @Override
    public void change(int width, int height) {
        if (attached) {
            layoutParams.width = dp(width);
            layoutParams.height = dp(height);
            windowManager.updateViewLayout(radarView, layoutParams);
        }
    }
}
