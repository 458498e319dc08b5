/*
 * Shows an overlay fire button in a PopupWindow over the activity's decor view and turns presses
 * into shot messages sent through ChatJni. Mode 0 places it at the right edge, vertically centred.
 * Mode 1 places it at the top-left, 60 dp down. Any other mode inflates the view but shows no
 * popup. A press sends action 1 and starts a 200 ms timer that repeats action 3 while shooting is
 * true. Release sends action 2 and stops the timer. ServerShotAndAimSend messages decide
 * visibility, and applying visibility also posts a VISIBLE or GONE IntBox.
 */
package com.mivelin.multiplayermaster.floatwindow.view;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import com.orhanobut.logger.Logger;
import com.google.gson.Gson;
import com.mivelin.multiplayermaster.core.analytics.DensityUtil;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.jni.AimJni;
import com.mivelin.multiplayermaster.core.jni.ChatJni;
import com.mivelin.multiplayermaster.core.listener.ValueBoxes;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.ServerMsgShotSend;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.ServerShotAndAimSend;
import com.mivelin.multiplayermaster.floatwindow.manager.BattleGroundFloatManager;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShotFloatView {

    /**
     * Static and shared across instances; a later instance's initView replaces them.
     */
    private static WindowManager.LayoutParams layoutParams;
    private static WindowManager windowManager;
    private Point point = new Point(0, 0);

    private Activity activity = null;
    private View.OnClickListener clickListener = null;
    private boolean attached = false;
    View view = null;
    private ImageView shotImage;
    private PopupWindow rightPopup;
    private PopupWindow centerPopup;
    /**
     * True from ACTION_DOWN until a handled ACTION_UP; the timer reads it on the main thread to
     * decide whether to send repeat shots.
     */
    private boolean shooting = false;
    /**
     * Interval subscription from the latest press; it is cancelled on release and in
     * removeFromWindow.
     */
    private Subscription shootSubscription;

    BattleGroundFloatManager controller;
    private int mode;

    public ShotFloatView(Activity activity, int mode, BattleGroundFloatManager controller) {
        this.activity = activity;
        this.mode = mode;
        this.controller = controller;
        EventBusUtils.registerSubscriber(this);
        initView();
    }

    /**
     * Builds a type-16 ServerMsgShotSend with the shared token, the given action and the current
     * yaw and pitch from AimJni. It serialises the message with Gson and hands the JSON to ChatJni
     * with 255 as the first argument. msg is used only for logging. Actions used here: 1 on press,
     * 3 repeated while held, 2 on release.
     */
    private void sendShot(String msg, int action) {


        Logger.d("huehn server shot : " + msg);

        // Coordinates are read at send time, so each repeat shot carries the angles of that moment
        // rather than those at the press.
        AimJni.NativeCoordinate nativeCoordinate = AimJni.getCoordinate();
        Logger.d("------------*------------ "
                + " pwy.yaw: " + nativeCoordinate.yaw);

        Logger.d("------------*------------ "
                + ": pwy.pitch: " + nativeCoordinate.pitch);

        ServerMsgShotSend send = new ServerMsgShotSend();
        send.token = BattleGroundFloatManager.token;
        send.type = 16;
        send.data.action = action;
        send.data.pitch = nativeCoordinate.pitch;
        send.data.yaw = nativeCoordinate.yaw;

        String dataJson = new Gson().toJson(send);

        ChatJni.sendMessage(255, dataJson);

        Logger.d("huehn server shot token : " + send.token + "   action : "
                + send.data.action);
    }

    /**
     * Last bus message, read by applyViewVisibility; null until the first message arrives.
     */
    ServerShotAndAimSend shotAim;

    private void startShootTimer() {
        // Emits at once and then every 200 ms, observed on the main thread. Holding for about 500
        // ms gives action 1 on the press, action 3 at about 0, 200 and 400 ms, then action 2 on
        // release.
        shootSubscription = Observable.interval(0L, 200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Ticks can arrive after shooting is cleared and before the subscription
                        // is cancelled, and this check drops them.
                        if (shooting) {
                            sendShot("onLongClick", 3);
                        }
                    }
                });
    }

    private float getDensity() {
        return activity.getResources().getDisplayMetrics().density;
    }

    public void initView() {
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(
                    AppResources.LayoutRes.mm_float_server_shot_layer, null);
            view.setTag(AppResources.DrawableRes.mm_float_server_shot_fire);
            view.setFocusableInTouchMode(true);

            shotImage = (ImageView) view.findViewById(AppResources.IdRes.mm_float_server_shot_btn);

            windowManager = (WindowManager) activity
                    .getSystemService(activity.WINDOW_SERVICE);
            point.x = windowManager.getDefaultDisplay().getWidth();
            point.y = windowManager.getDefaultDisplay().getHeight();
            layoutParams = new WindowManager.LayoutParams();
            layoutParams.format = PixelFormat.RGBA_8888;


            if (mode == 0) {
                // The same 63-dp square as the aim button, truncated to whole pixels.
                rightPopup = new PopupWindow((int) (63 * getDensity()), (int) (63 * getDensity()));
                rightPopup.setContentView(view);
                rightPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.END | Gravity.CENTER_VERTICAL, DensityUtil.dpToPx(0.0F), DensityUtil.dpToPx(0.0F));
            } else if (mode == 1) {
                centerPopup = new PopupWindow((int) (63 * getDensity()), (int) (63 * getDensity()));
                centerPopup.setContentView(view);
                centerPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.START, DensityUtil.dpToPx(0.0F), DensityUtil.dpToPx(60.0F));
            }

            // Hidden until a message with type 1 and showShooting 1 arrives.
            view.setVisibility(View.GONE);

            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean handled = false;
                    final int action = event.getAction();
                    // An up with no shot in progress is left unhandled and returns false.
                    if (action == MotionEvent.ACTION_UP) {
                        if (shooting) {
                            Logger.d("huehn server shot long press up isShooting");
                            shooting = false;
                            sendShot("shot up", 2);
                            SubscriptionUtils.unsubscribeQuietly(shootSubscription);
                            handled = true;
                        }
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        // Action 1 is sent before the timer starts. shooting is set after
                        // startShootTimer, but the first tick is delivered through the main-thread
                        // scheduler after this handler returns, so it already sees true.
                        sendShot("shot down", 1);
                        startShootTimer();
                        shooting = true;
                        // Returning true for the down keeps the gesture, so the matching ACTION_UP
                        // comes back to this listener.
                        handled = true;
                    }
                    return handled;
                }
            });

        }
    }

    public void setViewVisibility(int visibility) {
        // Defers the change through SubscriptionUtils.runAsync with a DeferredInvoker built from
        // this view and the requested value.
        SubscriptionUtils.runAsync(DeferredInvoker.create(this, visibility));
    }

    // Applies the visibility and posts the matching split-view visibility event.
    void applyViewVisibility(int visibility) {
        view.setVisibility(visibility);
        Logger.d("huehn shot button setViewVisibility in");
        // Dereferences shotAim, so it relies on a message having been stored first, as
        // onEventMainThread does before requesting visibility.
        if (shotAim.data.type == 1) {
            // 0 is View.VISIBLE. When the button becomes visible, VISIBLE is posted unless the
            // controller's bound float view exists and is visible itself; in that case GONE is
            // posted instead.
            if (visibility == 0) {
                if (controller.bindFloatService() != null && controller.bindFloatService().getVisibility() == View.VISIBLE) {
                    EventBusUtils.postEvent(new ValueBoxes.IntBox(View.GONE));
                    Logger.d("huehn shot button visit split in but false");
                } else {
                    EventBusUtils.postEvent(new ValueBoxes.IntBox(View.VISIBLE));
                    Logger.d("huehn shot button visit split true");
                }
            } else {
                EventBusUtils.postEvent(new ValueBoxes.IntBox(View.GONE));
                Logger.d("huehn shot button visit split false");
            }
        } else {
            Logger.d("huehn shot button visit split not gun");
            EventBusUtils.postEvent(new ValueBoxes.IntBox(View.GONE));
        }
    }

    public void removeFromWindow() {
        // 移除悬浮窗口
        if (attached) {
            windowManager.removeView(view);
            attached = false;
        }
        // Whichever popup the mode created is dismissed here; with a mode other than 0 or 1 both
        // are null and nothing is dismissed.
        if (rightPopup != null) {
            rightPopup.dismiss();
        }
        if (centerPopup != null) {
            centerPopup.dismiss();
        }
        // Stops repeat sends even if the finger is still down when the view is torn down.
        SubscriptionUtils.unsubscribeQuietly(shootSubscription);
        EventBusUtils.unregisterSubscriber(this);
    }

    public int getViewVisibility() {
        return view.getVisibility();
    }

    /**
     * Only type 1 with showShooting 1 shows the button; type 2 or any other value hides it. The
     * message is stored first because applyViewVisibility reads it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ServerShotAndAimSend shotAndAimSend) {
        Logger.d("huehn floatservermanager serverShotAndAimSend success : type : "
                + shotAndAimSend.data.type + "    showShooting : " + shotAndAimSend.data.showShooting + "    tag : " + mode);
        shotAim = shotAndAimSend;
        if (shotAndAimSend.data.type == 1 && shotAndAimSend.data.showShooting == 1) {
            setViewVisibility(View.VISIBLE);
        } else {
            setViewVisibility(View.GONE);
        }

        Logger.d(shotAndAimSend);
    }
}
