/*
 * Draws a small draggable overlay icon for one usable item from a battle package, and a tap sends
 * a use-item request. The constructor registers for event-bus events and removeFloatView
 * unregisters. Three MAIN-thread handlers choose the current item from server messages and show or
 * hide the icon. showView builds the view lazily through createView, starts its animations and
 * posts a handler message that moves the icon to a position kept in SharedPreferences. Dragging
 * changes the window offsets and each release stores the release point, which the next showView
 * turns back into an offset. windowManager and layoutParams are static, so every instance shares
 * the last ones createView built.
 */
package com.mivelin.multiplayermaster.floatwindow.view.serverfloat;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.orhanobut.logger.Logger;
import com.google.gson.Gson;
import com.mivelin.multiplayermaster.core.analytics.DensityUtil;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.jni.ChatJni;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.BattlePackageItemBean;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.ServerItemFloatMixBean;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.ServerMsgFloatItemBean;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.ServerMsgUseItemSend;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.ServerSomeItemsUsePrivilege;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.ServerUsedItemFloatBus;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatServerManager;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.PulseAnimation;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServerItemFloatWindow {

    private View.OnClickListener clickListener = null;
    /**
     * Static and reassigned by each createView, so all instances use the window manager and params
     * built most recently.
     */
    private static WindowManager windowManager = null;
    private static WindowManager.LayoutParams layoutParams;
    private boolean visible = false;
    /**
     * Screen size captured when the view is built; getCenterPoint halves it to turn absolute
     * points into offsets from the center.
     */
    private Point screenSize = new Point(0, 0);
    private View floatView = null;
    private ImageView iconView;
    private RelativeLayout rootLayout;
    private LottieAnimationView animView;
    private BattlePackageItemBean currentItem;
    private ServerMsgFloatItemBean currentMsg;
    private BattlePackageItemBean pendingItem;
    private Activity activity = null;
    /**
     * Maps an item id to the last state number seen for it; the ServerUsedItemFloatBus handler
     * hides the icon when the stored value is 2.
     */
    private HashMap<Integer, Integer> usedCounts = new HashMap<>();
    private boolean pendingHide = false;

    public ServerItemFloatWindow(Activity activity, View.OnClickListener clickListener) {
        this.activity = activity;
        this.clickListener = clickListener;

        EventBusUtils.registerSubscriber(this);
    }

    /**
     * showView sends message 0, which reaches the default branch; message 1 leaves the layout
     * untouched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (!visible) {
                    }
                    break;
                default:
                    // Gravity is CENTER, so x and y are offsets from the screen center; e.g. a
                    // saved point (900, 700) on a 1080x1920 screen gives x=360, y=-260.
                    Point point = getSavedPosition();
                    Point point2 = getCenterPoint();
                    layoutParams.x = point.x - point2.x;
                    layoutParams.y = point.y - point2.y;
                    windowManager.updateViewLayout(floatView, layoutParams);
                    break;
            }
        }
    };

    /**
     * Ids 28 to 38 each map to their own drawable and any other id falls back to img_0; e.g. 31
     * gives item31 and 40 gives img_0.
     */
    private int getItemIconRes(int itemId) {
        int res = AppResources.DrawableRes.img_0;
        switch (itemId) {
            case 28:
                res = AppResources.DrawableRes.item28;
                break;
            case 29:
                res = AppResources.DrawableRes.item29;
                break;
            case 30:
                res = AppResources.DrawableRes.item30;
                break;
            case 31:
                res = AppResources.DrawableRes.item31;
                break;
            case 32:
                res = AppResources.DrawableRes.item32;
                break;
            case 33:
                res = AppResources.DrawableRes.item33;
                break;
            case 34:
                res = AppResources.DrawableRes.item34;
                break;
            case 35:
                res = AppResources.DrawableRes.item35;
                break;
            case 36:
                res = AppResources.DrawableRes.item36;
                break;
            case 37:
                res = AppResources.DrawableRes.item37;
                break;
            case 38:
                res = AppResources.DrawableRes.item38;
                break;
        }
        return res;
    }

    /**
     * Stores the raw screen point where the finger was lifted, under the same keys
     * getSavedPosition reads with -1 meaning "never saved".
     */
    private void savePosition(Point point) {
        activity.getSharedPreferences("float_server_item_config", Context.MODE_PRIVATE).edit().putInt("float_item_x", point.x).putInt("float_item_y", point.y).apply();
    }

    private void animateIcon(ImageView iconView) {
        PulseAnimation.create(iconView).setDuration(300).setStartDelay(1000).setFromScale(1.0f).setToScale(1.3f).start();
    }

    private void startIconAnimation(ImageView iconView) {
        animateIcon(iconView);
    }

    /**
     * updateIcon reads currentItem, so this only works once an event handler has set it; the
     * Lottie animation loops until cleared.
     */
    private void showAnimation() {
        updateIcon();
        animView.setVisibility(View.VISIBLE);
        animView.loop(true);
        animView.playAnimation();
    }

    /**
     * Used to turn the 63-unit icon size into pixels; e.g. density 3.0 gives 189 pixels.
     */
    private float getDensity() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.density;
    }

    private Point getCenterPoint() {
        return new Point(screenSize.x / 2, screenSize.y / 2);
    }

    /**
     * Without a saved point, x is the display width minus the icon width and y is 200; e.g. width
     * 1080 with a 189-pixel icon gives (891, 200). Reads layoutParams.width, so createView must
     * have run.
     */
    private Point getSavedPosition() {
        SharedPreferences pref = activity.getSharedPreferences("float_server_item_config", Context.MODE_PRIVATE);
        int x = pref.getInt("float_item_x", -1);
        int y = pref.getInt("float_item_y", -1);
        if (x < 0 || y < 0) {
            Point point = new Point();
            point.x = windowManager.getDefaultDisplay().getWidth();
            point.y = windowManager.getDefaultDisplay().getHeight();
            if (x < 0) {
                x = point.x - layoutParams.width;
            }
            if (y < 0) {
                y =  200;
            }
        }
        return new Point(x, y);
    }

    private void updateIcon() {
        iconView.setImageResource(getItemIconRes(currentItem.getId()));
    }


    /**
     * Detaches the view whether it is visible or hidden, so a later createView builds a new one,
     * and stops the events that would show it again.
     */
    public void removeFloatView() {
        if (floatView != null) {
            // Drops a queued repositioning message so it cannot call updateViewLayout on the view
            // removed next.
            handler.removeCallbacksAndMessages(null);
            windowManager.removeView(floatView);
            floatView = null;
            visible = false;
        }
        EventBusUtils.unregisterSubscriber(this);
    }

    /**
     * Only hides the system bars again for the float view; the view stays attached and registered.
     */
    public void release() {
        if (floatView != null) {
            DensityUtil.hideSystemUi(floatView);
        }
    }

    public void createView() {
        // Built when no view is attached. Later calls reuse the same view and params.
        if (floatView == null) {
            floatView = LayoutInflater.from(activity).inflate(AppResources.LayoutRes.float_item_logo, null);
            // The tag is set here and is not read anywhere in this class.
            floatView.setTag(AppResources.DrawableRes.float_item_bg);
            floatView.setFocusableInTouchMode(true);
            animView = (LottieAnimationView) floatView.findViewById(AppResources.IdRes.mm_float_item_logo_anim);
            rootLayout = (RelativeLayout) floatView.findViewById(AppResources.IdRes.mm_float_item_logo);
            iconView = (ImageView) floatView.findViewById(AppResources.IdRes.mm_float_item_bg);

            // Screen size is read once here; a later rotation does not change screenSize.
            windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            screenSize.x = windowManager.getDefaultDisplay().getWidth();
            screenSize.y = windowManager.getDefaultDisplay().getHeight();

            // 设置LayoutParams(全局变量）相关参数
            layoutParams = new WindowManager.LayoutParams();
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.gravity = Gravity.CENTER;
            // Not focusable and not touch-modal, so key focus stays with the activity and touches
            // outside the icon reach the windows behind it.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            layoutParams.width = (int) (getDensity() * 63);
            layoutParams.height = (int) (getDensity() * 63);

            // The view is attached here before showView runs, so it can already be on screen while
            // visible is still false.
            windowManager.addView(floatView, layoutParams);

            floatView.setOnTouchListener(new View.OnTouchListener() {
                int downRawX, downRawY, upRawX, upRawY, startX, startY;

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Remembers the finger position and window offset at press time; each
                            // move adds the finger delta to that start offset.
                            downRawX = (int) event.getRawX();
                            downRawY = (int) event.getRawY();
                            startX = layoutParams.x;
                            startY = layoutParams.y;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            int diffX = (int) event.getRawX() - downRawX;
                            int diffY = (int) event.getRawY() - downRawY;

                            layoutParams.x = startX + diffX;
                            layoutParams.y = startY + diffY;
                            // Moves are only applied while shown; the offset is still updated, so
                            // the icon jumps there on the next layout update.
                            if (visible) {
                                try {
                                    // updateViewLayout throws IllegalArgumentException for a view
                                    // that is no longer attached; the move is then skipped.
                                    windowManager.updateViewLayout(floatView, layoutParams);
                                } catch (IllegalArgumentException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            upRawX = (int) event.getRawX();
                            upRawY = (int) event.getRawY();
                            // Every release is saved, including taps, so a tap also overwrites the
                            // stored position with the finger point.
                            savePosition(new Point(upRawX, upRawY));

                            diffX = downRawX - upRawX;
                            diffY = downRawY - upRawY;

                            // A release close to the press point counts as a tap
                            if (Math.abs(diffX) <= 10 && Math.abs(diffY) <= 10) {
                                // An item listed in PackageLayout.privilegeMap is refused with a
                                // toast and the icon hidden; otherwise a tap with a positive count
                                // sends a request.
                                if (PackageLayout.privilegeMap != null && currentItem != null && PackageLayout.privilegeMap.containsKey(currentItem.getId())) {
                                    ToastUtils.showText(activity.getResources().getString(AppResources.StringRes.mm_server_item_unavailable), Toast.LENGTH_SHORT);
                                    hideView();
                                } else if (currentItem != null && currentItem.getCount() > 0) {
                                        Logger.d("tavi server package name : " + currentItem.getName());
                                        // Type 5 request for one unit of the item, with prosId
                                        // used as both receiptId (as a string) and goodsId, and
                                        // the user id taken from GameState.personalInfo.
                                        ServerMsgUseItemSend serverMsgUseItemSend = new ServerMsgUseItemSend();
                                        serverMsgUseItemSend.token = FloatServerManager.token;
                                        serverMsgUseItemSend.type = 5;
                                        serverMsgUseItemSend.data.receiptId = currentItem.getProsId() + "";
                                        serverMsgUseItemSend.data.count = 1;
                                        serverMsgUseItemSend.data.goodsId = currentItem.getProsId();
                                        serverMsgUseItemSend.data.userId = GameState.personalInfo.getUserId() + "";

                                        // The count is not lowered here; the icon only hides
                                        // later, when an event reports a count of 0 or a blocked
                                        // state.
                                        ChatJni.sendMessage(255, new Gson().toJson(serverMsgUseItemSend));

                                        Logger.d("tavi server use package send token : " + serverMsgUseItemSend.token + "   receiptId : " + serverMsgUseItemSend.data.receiptId
                                                + "   count : " + serverMsgUseItemSend.data.count + "   goodsId : " + serverMsgUseItemSend.data.goodsId
                                                + "   userId : " + serverMsgUseItemSend.data.userId);

                                }
                            }

                            break;
                    }
                    // Returning true consumes every touch, so the view gets no separate click
                    // events and clickListener is never attached.
                    return true;
                }
            });

            // Runs once per built view, not on each showView.
            startIconAnimation(iconView);
        }
    }


    public void showView() {
        createView();
        showAnimation();
        // The first show hides the system bars on both windows, then posts message 0 so the
        // handler moves the icon to its saved position; later calls only refresh the icon and
        // animation.
        if (!visible) {
            DensityUtil.hideSystemUi(floatView);
            DensityUtil.hideSystemUi(activity.getWindow().getDecorView());
            floatView.setVisibility(View.VISIBLE);
            visible = true;
            handler.sendEmptyMessage(0);
        }
    }

    public boolean isShowing() {
        return visible;
    }

    /**
     * GONE keeps the view attached, so showView can reuse it without rebuilding.
     */
    public void hideView() {
        pendingHide = false;
        if (visible) {
            floatView.setVisibility(View.GONE);
            visible = false;
            animView.clearAnimation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ServerItemFloatMixBean serverItemFloatMixBean) {
        Logger.d("tavi logo update serverMsgFloatItemBean id : " + serverItemFloatMixBean.getServerMsgFloatItemBean().data.goodsId + "   state : "
                + serverItemFloatMixBean.getServerMsgFloatItemBean().data.state +
                 "   name : " + serverItemFloatMixBean.getBattlePackageItemBean().getName());

        currentMsg = serverItemFloatMixBean.getServerMsgFloatItemBean();
        pendingItem = serverItemFloatMixBean.getBattlePackageItemBean();

        if (currentItem != null ) {
            Logger.d("tavi currentItemBean not null");
            if (currentMsg.data.goodsId == currentItem.getId()) {
                Logger.d("tavi currentItemBean goodsId : " + currentMsg.data.goodsId + "   currentId : " + currentItem.getId());
                // A same-id event hides on count zero or state 2 and records that state; state 1
                // with a positive count overwrites a recorded state only if one exists.
                if (pendingItem.getCount() <= 0 || currentMsg.data.state == 2) {
                    Logger.d("tavi currentItemBean should hide");
                    usedCounts.put(pendingItem.getId(), currentMsg.data.state);
                    hideView();
                } else if (pendingItem.getCount() > 0 && currentMsg.data.state == 1) {
                        if (usedCounts.containsKey(pendingItem.getId())) {
                            usedCounts.put(pendingItem.getId(), currentMsg.data.state);
                        }
                        Logger.d("tavi currentItemBean should show");
                        // When already shown, currentItem keeps the older bean, so its stored
                        // count is not refreshed.
                        if (!isShowing()) {
                            currentItem = pendingItem;
                            Logger.d("tavi currentItemBean has not show");
                            showView();
                        } else {
                            Logger.d("tavi currentItemBean has show");
                        }
                }

                if (PackageLayout.privilegeMap != null && currentItem != null && PackageLayout.privilegeMap.containsKey(currentItem.getId())) {
                    Logger.d("tavi currentItemBean123 11111 id : " + currentItem.getId());
                    hideView();
                }
            } else {
                Logger.d("tavi currentItemBean id different should show");
                // A different id always takes over, and its count alone decides between showing
                // and hiding.
                currentItem = pendingItem;
                if (pendingItem.getCount() > 0) {
                    showView();
                } else {
                    hideView();
                }

                if (PackageLayout.privilegeMap != null && currentItem != null && PackageLayout.privilegeMap.containsKey(currentItem.getId())) {
                    Logger.d("tavi currentItemBean123 2222 id : " + currentItem.getId());
                    hideView();
                }
            }
        } else {
            Logger.d("tavi currentItemBean is null");
            // With no current item, only state 1 adopts the new bean; other states leave
            // currentItem null, and the privilege check below then has nothing to match.
            if (currentMsg.data.state == 1) {
                Logger.d("tavi currentItemBean is null but has new data.state : " + currentMsg.data.state + "   id : " + currentMsg.data.goodsId);
                currentItem = pendingItem;
                if (pendingItem.getCount() > 0) {
                    showView();
                } else {
                    hideView();
                }
            }
            if (PackageLayout.privilegeMap != null && currentItem != null && PackageLayout.privilegeMap.containsKey(currentItem.getId())) {
                Logger.d("tavi currentItemBean123 3333 id : " + currentItem.getId());
                hideView();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ServerSomeItemsUsePrivilege serverSomeItemsUsePrivilege) {
        if (currentItem == null) {
            Logger.d("tavi serverSomeItemsUsePrivilege currentItemBean null");
        } else {
            Logger.d("tavi serverSomeItemsUsePrivilege into");
            for (int i = 0; i < serverSomeItemsUsePrivilege.data.size(); i++) {
                Logger.d("tavi serverSomeItemsUsePrivilege goodsId : " + serverSomeItemsUsePrivilege.data.get(i).goodsId + "      currentId : " + currentItem.getId() + "    isAllow : " + serverSomeItemsUsePrivilege.data.get(i).isAllow);
                if (serverSomeItemsUsePrivilege.data.get(i).goodsId == currentItem.getId() && serverSomeItemsUsePrivilege.data.get(i).isAllow == 2) {
                    Logger.d("tavi serverSomeItemsUsePrivilege hide");
                    hideView();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ServerUsedItemFloatBus serverUsedItemFloatBus) {
        Logger.d("tavi serverUsedItemFloatBus into  currentItemBean is null : " + (currentItem != null)
                + "  beanId : " + serverUsedItemFloatBus.getBattlePackageItemBean().getId() + "   id : " + (currentItem != null ? currentItem.getId() : "null"));

        // Only events for the current id count; a count of 0 hides, as does a stored state of 2
        // for pendingItem's id.
        if (currentItem != null && serverUsedItemFloatBus.getBattlePackageItemBean().getId() == currentItem.getId()) {
            Logger.d("tavi serverUsedItemFloatBus same id : " + serverUsedItemFloatBus.getBattlePackageItemBean().getId());
            if (serverUsedItemFloatBus.getBattlePackageItemBean().getCount() == 0) {
                Logger.d("tavi serverUsedItemFloatBus hide");
                hideView();
            } else if (usedCounts.containsKey(pendingItem.getId()) && usedCounts.get(pendingItem.getId()) == 2) {
                hideView();
            }
        }
    }

}
