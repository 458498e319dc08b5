/*
 * Covers the whole screen with an overlay window that holds the telescope image. The window is
 * added through the window manager at the display's full width and height and is hidden right
 * after. Although the class extends FrameLayout, the window holds the separately inflated view,
 * not this object. Visibility changes go through SubscriptionUtils.runAsync and
 * TelescopeVisibilityRunnable, and TelescopeClickListener resets the zoom and hides the overlay.
 * Unlike the aim and shot views, it does not register with the event bus.
 */
package com.mivelin.multiplayermaster.floatwindow.view;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.floatwindow.AppResources;

public class TelescopeFloatView extends FrameLayout {

    /**
     * Static, so a later instance's initView replaces the params and manager that an earlier one
     * used.
     */
    private static WindowManager.LayoutParams layoutParams;
    private static WindowManager windowManager;
    private Activity activity = null;
    private View.OnClickListener clickListener = null;
    private boolean attached = false;
    View view = null;
    private ImageView telescopeImage;

    public TelescopeFloatView(Activity activity) {
        super(activity);
        this.activity = activity;

        initView();
    }

    /**
     * 返回被当前Activity实例所管理的Android默认的display对象
     */
    final Display getDefaultDisplay() {
        return activity.getWindowManager().getDefaultDisplay();
    }

    private float getDensity() {
        return activity.getResources().getDisplayMetrics().density;
    }

    public void initView() {
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(
                    AppResources.LayoutRes.mm_float_server_telescope_view, null);
            view.setTag(AppResources.DrawableRes.mm_float_telescope);
            view.setFocusableInTouchMode(true);

            telescopeImage =
                    (ImageView) view.findViewById(AppResources.IdRes.mm_float_server_telescope_img);

            windowManager = (WindowManager) activity
                    .getSystemService(activity.WINDOW_SERVICE);

            layoutParams = new WindowManager.LayoutParams();
            layoutParams.format = PixelFormat.RGBA_8888;
            // Full-screen, not focusable, not touchable and not touch-modal, so touches go to
            // whatever is behind the overlay.
            layoutParams.flags =
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            // Sized in pixels from the activity's default display; the values are read once, here.
            layoutParams.width = getDefaultDisplay().getWidth();
            layoutParams.height = getDefaultDisplay().getHeight();

            Logger.d("huehn telescope view params.width : "
                    + getDefaultDisplay().getWidth() + "   params.height : "
                    + getDefaultDisplay().getHeight());

            windowManager.addView(view, layoutParams);
            attached = true;
            // Hiding goes through the deferred setViewVisibility path rather than setting the
            // view's visibility directly.
            setViewVisibility(View.GONE);

            view.setOnClickListener(TelescopeClickListener.create(this));
        }
    }

    public void setViewVisibility(int visibility) {
        SubscriptionUtils.runAsync(TelescopeVisibilityRunnable.create(this, visibility));
    }

    /**
     * Only detaches the window; a second call does nothing because attached is cleared. There is
     * no bus registration to undo.
     */
    public void removeFromWindow() {
        // 移除悬浮窗口
        if (attached) {
            windowManager.removeView(view);
            attached = false;
        }
    }

    public int getViewVisibility() {
        return view.getVisibility();
    }
}
