/*
 * Keeps the player radar view in an overlay window at the end edge, vertically centred. The
 * constructor adds the window at the radar's expanded size. show and hide toggle visibility and
 * resume or stop the radar. The radar reports its new size in dp through onSizeChanged, and the
 * window follows it while attached. destroy releases the radar and removes the window; the
 * attached flag keeps later resizes or destroys from touching a removed view.
 */
package com.mivelin.multiplayermaster.floatwindow.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.mivelin.multiplayermaster.core.analytics.DensityUtil;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.RadarView;

/**
 * Window at the end edge that holds the players' radar (RadarView). Fixed means the player pinned
 * it through the settings switch, so it is shown again whenever the float views come back.
 */
public class RightRadarWindow implements RadarView.OnChangeSizeListener {
    private final Activity activity;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams layoutParams;
    private final RadarView radarView;
    /**
     * True from the constructor until destroy removes the view; guards every later window-manager
     * call.
     */
    private boolean attached = false;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private boolean fixed = false;

    public RightRadarWindow(Activity activity) {
        this.activity = activity;
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        radarView = new RadarView(activity);
        radarView.setOnChangeSizeListener(this);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        // FLAG_NOT_TOUCH_MODAL lets touches outside the window reach the window behind, and
        // FLAG_NOT_FOCUSABLE keeps focus with the game.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.width = dp(radarView.expandedWidth);
        layoutParams.height = dp(radarView.expandedHeight);
        windowManager.addView(radarView, layoutParams);
        attached = true;
    }

    /**
     * Truncates toward zero: 33 dp at density 1.5 gives 49.5, so 49 px.
     */
    private int dp(int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }

    /**
     * Shows the window and starts the radar's refresh loop, which hide stops.
     */
    public void show() {
        radarView.setVisibility(View.VISIBLE);
        radarView.resume();
        // show re-applies the system UI hiding after the view becomes visible again.
        refresh();
    }

    /**
     * Hides the window and stops the radar's refresh loop.
     */
    public void hide() {
        radarView.setVisibility(View.GONE);
        radarView.stop();
    }

    /**
     * Hands the radar view to DensityUtil.hideSystemUi; show calls it each time.
     */
    public void refresh() {
        DensityUtil.hideSystemUi(radarView);
    }

    /**
     * The radar is released before its window is removed; a second call skips removeView because
     * attached is already false.
     */
    public void destroy() {
        radarView.release();
        if (attached) {
            windowManager.removeView(radarView);
            attached = false;
        }
    }

    public boolean isFixed() {
        return fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        if (attached) {
            layoutParams.width = dp(width);
            layoutParams.height = dp(height);
            windowManager.updateViewLayout(radarView, layoutParams);
        }
    }
}
