/*
 * Puts a fixed-size logo in its own untouchable overlay window as soon as it is built; setShown
 * toggles its visibility and removeLogo detaches it.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.mivelin.multiplayermaster.core.analytics.ScreenUtils;
import com.mivelin.multiplayermaster.floatwindow.AppResources;

public class LogoFloatWindow {
    private Context context = null;
    private View logoView = null;
    /**
     * Shared by all instances; each new instance overwrites them.
     */
    private static WindowManager.LayoutParams layoutParams;
    private static WindowManager windowManager;

    public LogoFloatWindow(Context context) {
        this.context = context;
        createView();
    }

    private void createView() {
        logoView = LayoutInflater.from(context).inflate(
                AppResources.LayoutRes.reck_less_logo, null);
        logoView.setFocusableInTouchMode(true);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // Size is given in dp and scaled by density: at density 2.0 the window is 668 by 218
        // pixels.
        layoutParams.width = (int) (334 * ScreenUtils.getDensity(context));
        layoutParams.height = (int) (109 * ScreenUtils.getDensity(context));
        // With CENTER gravity these offsets shift the window left and up from the screen center;
        // on a 1920-pixel-tall display y is -960.
        layoutParams.x = -1000;
        layoutParams.y = -(windowManager.getDefaultDisplay().getHeight()) / 2;
        windowManager.addView(logoView, layoutParams);
    }

    public void removeLogo() {
        // Guards against a manager or view that was never set before detaching.
        if (windowManager != null && logoView != null) {
            windowManager.removeView(logoView);
        }
    }

    public void setShown(boolean shown) {
        if (shown) {
            logoView.setVisibility(View.VISIBLE);
        } else {
            logoView.setVisibility(View.GONE);
        }
    }
}
