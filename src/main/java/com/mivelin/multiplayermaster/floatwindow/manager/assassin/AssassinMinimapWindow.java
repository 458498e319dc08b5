/*
 * Manages two overlay windows: a small button window placed near the top right, and the full
 * minimap view, which is attached only on demand. Clicking the button adds the minimap window and
 * hides the button. Clicking the minimap removes its window and shows the button again. create
 * must run before the other methods because it builds both floatView and minimapView. create also
 * starts the minimap's refresh timer, so it keeps running while the minimap is detached.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.mivelin.multiplayermaster.core.analytics.DensityUtil;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.view.DraggableRootView;

public class AssassinMinimapWindow {

    private Context context;
    private AssassinMinimapView minimapView;
    private View minimizedButton;

    public AssassinMinimapWindow(Context context) {
        this.context = context;
    }

    /**
     * Adds the minimap in the top-right corner. The not-focusable flag leaves key input with the
     * app underneath, and not-touch-modal lets touches outside the minimap pass through.
     */
    final void showMinimap() {
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        floatView.setVisibility(View.GONE);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.gravity = Gravity.TOP| Gravity.RIGHT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        windowManager.addView(minimapView, layoutParams);
    }

    private DraggableRootView floatView;
    /**
     * Removal is wrapped in try because the minimap view may not be attached when this runs.
     */
    final void hideMinimap() {
        floatView.setVisibility(View.VISIBLE);
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        try {
            windowManager.removeView(minimapView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void create() {
        floatView = (DraggableRootView) LayoutInflater.from(context).inflate(AppResources.LayoutRes.assassin_minimap_layout, null);
        floatView.setFocusableInTouchMode(true);
        minimizedButton=floatView.findViewById(AppResources.IdRes.btn_minimap_minimized);

        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;

        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // With LEFT gravity, x puts the button's left edge 50 dp in from the right edge of the
        // display.
        layoutParams.x = windowManager.getDefaultDisplay().getWidth() - DensityUtil.dpToPx(context, 50);

        layoutParams.y = DensityUtil.dpToPx(context, 0);
        layoutParams.gravity = Gravity.TOP| Gravity.LEFT;
        windowManager.addView(floatView, layoutParams);

        minimapView = new AssassinMinimapView(context);
        minimapView.startTimer();

        minimizedButton.setOnClickListener(ShowMinimapClick.create(this));
        minimapView.setOnClickListener(HideMinimapClick.create(this));
    }

    /**
     * Each removal has its own try block, so a failure on the button window still lets the timer
     * stop and the minimap be removed.
     */
    public void destroy() {
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        try {
            windowManager.removeView(floatView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            minimapView.stopTimer();
            windowManager.removeView(minimapView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases only the minimap's timer and data. Both windows stay attached until destroy.
     */
    public void stop() {
        minimapView.release();
    }
}
