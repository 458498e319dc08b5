/*
 * Shows a small overlay aim button in its own window-manager window at the left edge, vertically
 * centred, and shows or hides it according to ServerShotAndAimSend messages from the event bus.
 * The constructor registers with the bus and builds the window hidden. Each message is stored in
 * shotAim, and the visibility change is then handed to SubscriptionUtils.runAsync through
 * AimVisibilityRunnable. AimClickListener reads the same stored message when the button is tapped.
 * removeFromWindow detaches the window and unregisters from the bus.
 */
package com.mivelin.multiplayermaster.floatwindow.view;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.ServerShotAndAimSend;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AimFloatView {
    /**
     * Static, so each new instance's initView overwrites the params and manager shared with any
     * earlier instance, and removeFromWindow uses whichever manager was set last.
     */
    private static WindowManager.LayoutParams layoutParams;
    private static WindowManager windowManager;
    /**
     * Screen size in pixels, filled in initView; no other code in this class reads it.
     */
    private Point point = new Point(0, 0);
    private Activity activity = null;
    private View.OnClickListener clickListener = null;
    private boolean attached = false;
    View view = null;
    private ImageView aimImage;
    private boolean visible = false;
    private boolean shooting = false;
    /**
     * Last message received, package-visible so AimClickListener and AimVisibilityRunnable can
     * read its type; null until the first message arrives.
     */
    ServerShotAndAimSend shotAim;

    public AimFloatView(Activity activity) {
        this.activity = activity;
        EventBusUtils.registerSubscriber(this);
        initView();
    }

    private float getDensity() {
        return activity.getResources().getDisplayMetrics().density;
    }

    public void initView() {
        // The guard makes initView idempotent: a second call neither inflates again nor adds
        // another window.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(
                    AppResources.LayoutRes.mm_float_server_shot_aim_layer, null);
            view.setTag(AppResources.DrawableRes.mm_float_server_shot_anim);
            view.setFocusableInTouchMode(true);

            aimImage = (ImageView) view.findViewById(AppResources.IdRes.mm_float_server_shot_anim_btn);

            windowManager = (WindowManager) activity
                    .getSystemService(activity.WINDOW_SERVICE);
            point.x = windowManager.getDefaultDisplay().getWidth();
            point.y = windowManager.getDefaultDisplay().getHeight();
            layoutParams = new WindowManager.LayoutParams();
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            // Not focusable and not touch-modal, so key input stays with the activity and touches
            // outside the small square pass through to the windows behind it.
            layoutParams.flags =
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            // 63 dp converted to pixels and truncated; for example, a density of 2.75 gives
            // 173.25, so the window is 173 px.
            layoutParams.width = (int) (63 * getDensity());
            layoutParams.height = (int) (63 * getDensity());
            windowManager.addView(view, layoutParams);
            // Set only after addView succeeds, so removeFromWindow removes only a window that was
            // actually added.
            attached = true;
            // Starts hidden; only a message with showAim equal to 1 and type 1 or 2 makes it
            // visible.
            view.setVisibility(View.GONE);

            view.setOnClickListener(AimClickListener.create(this));
        }
    }

    public void setViewVisibility(int visibility) {
        // The change is not applied here but deferred through SubscriptionUtils.runAsync, and it
        // is applied when AimVisibilityRunnable runs.
        SubscriptionUtils.runAsync(AimVisibilityRunnable.create(this, visibility));
    }

    public void removeFromWindow() {
        // 移除悬浮窗口
        if (attached) {
            windowManager.removeView(view);
            attached = false;
        }
        // Unregisters even when no window was attached, so later messages stop reaching this
        // instance.
        EventBusUtils.unregisterSubscriber(this);
    }

    public int getViewVisibility() {
        return view.getVisibility();
    }

    /**
     * Delivered on the main thread. Type 1 or type 2 with showAim 1 shows the button. Anything
     * else hides it, including showAim 1 with any other type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ServerShotAndAimSend shotAndAimSend) {
        Logger.d("huehn floatservermanager serverShotAndAimSend success : type : "
                + shotAndAimSend.data.type + "    showAim : " + shotAndAimSend.data.showAim);
        // Stored before the visibility change is scheduled, because AimVisibilityRunnable reads
        // shotAim.data.type when it runs.
        shotAim = shotAndAimSend;
        if (shotAndAimSend.data.type == 1 && shotAndAimSend.data.showAim == 1) {
            setViewVisibility(View.VISIBLE);
        } else if (shotAndAimSend.data.type == 2 && shotAndAimSend.data.showAim == 1) {
            setViewVisibility(View.VISIBLE);
        } else {
            setViewVisibility(View.GONE);
        }
        Logger.d(shotAndAimSend);
    }
}
