/*
 * Shows the game info layer in a system window over the activity that can be dragged and can dock
 * at the side. show builds and adds the window on first use, and setHidden and removeFromWindow
 * hide or detach it. The touch listener drags the window or turns taps into expand and list
 * toggles. In game status 3, a CountdownRunnable thread counts idle seconds and, after five, posts
 * to the handler, which shrinks the window into a side tab; a tap or a reported state of 4 or 0
 * expands it again. layoutParams and windowManager are static, so every instance edits the same
 * objects.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.mivelin.multiplayermaster.core.jni.AimJni;
import com.mivelin.multiplayermaster.core.jni.ChatJni;
import com.mivelin.multiplayermaster.core.jni.NativeAxisControl;
import com.mivelin.multiplayermaster.core.analytics.DensityUtil;
import com.mivelin.multiplayermaster.floatwindow.R;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.mainexport.AppContext;

public class GameInfoFloatWindow {

    /**
     * 是否已加载标志
     */
    private boolean added = false;

    /**
     * Shared by all instances and rebuilt by each createView; every resize and drag edits this
     * object and then passes it to updateViewLayout.
     */
    private static LayoutParams layoutParams;

    private static WindowManager windowManager;
    private View rootView = null;
    private Activity activity = null;
    private WarVGameInfoLayer infoLayer = null;

    private boolean showOnStart = true;
    /**
     * 0 展开
     * 1 夹在两边
     */
    private int dockState = 0;

    /**
     * Last y set by a drag while docked; dockToSide puts the tab back at this height.
     */
    private int dockedY = 0;

    /**
     * Last x while expanded, first set in createView; expandWindow restores it.
     */
    private int expandedX = 0;

    /**
     * Seconds without a touch, counted by CountdownRunnable; five of them trigger docking. It is
     * static, so any instance's touch or collapse resets the one shared count.
     */
    public static int idleSeconds = 0;

    /**
     * Any message, whatever its content, docks the window; the handler uses the looper of the
     * thread that builds this object, so dockToSide runs there instead of on the countdown thread.
     */
    Handler handler = new Handler() {
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            dockToSide();
        }
    };

    public GameInfoFloatWindow(Activity activity) {
        this.activity = activity;
    }

    /**
     * Acts only while GameState reports idle: it sets the time to 6000 with the clock stopped,
     * sends the open message to chat and zeroes both axes.
     */
    private void initNativeSettings() {
        if (GameState.isIdle()) {
            AimJni.setTime(6000);
            AimJni.setTimeRunning(false);
            ChatJni.sendMessage(AppContext.getString2(R.string.open_msg)
                    + AppContext.getString2(R.string.open_day_time_lock), false);
            NativeAxisControl.setHorizontal(0.0F);
            NativeAxisControl.setVertical(0.0F);
        }
    }

    /**
     * Width is 226 dp in both cases, which is 452 px at density 2; height is the full display when
     * expanded or 200 px when collapsed. Needs createView first, since it uses the static window
     * manager and rootView.
     */
    final void updateLayout(boolean expand) {
        if (expand) {
            layoutParams.width = (int) (226 * getDensity());
            layoutParams.height = windowManager.getDefaultDisplay().getHeight();

        } else {
            // Collapsing restarts the idle count, so a running countdown starts its five seconds
            // over.
            resetIdleSeconds();
            layoutParams.width = (int) (226 * getDensity());
            layoutParams.height = (int) (100 * getDensity());
        }
        windowManager.updateViewLayout(rootView, layoutParams);
        hideSystemBars();
    }

    public static void resetIdleSeconds() {
        idleSeconds = 0;
    }

    /**
     * Builds and adds the window while rootView is null (the first call, or after
     * removeFromWindow). Later calls do nothing while rootView is set.
     */
    private void createView() {
        if (rootView == null) {
            rootView = LayoutInflater.from(activity).inflate(R.layout.war_vgame_game_info_layer,
                    null);
            rootView.setFocusableInTouchMode(true);
            infoLayer = (WarVGameInfoLayer) rootView.findViewById(R.id.game_info_layer);

            windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            layoutParams = new LayoutParams();
            // 设置窗口图片格式
            layoutParams.format = PixelFormat.RGBA_8888;
            /**
             * 位置
             */
            layoutParams.gravity = Gravity.CENTER;
            // 设置窗口大小
            layoutParams.width = (int) (226 * getDensity());
            layoutParams.height = (int) (100 * getDensity());
            // With Gravity.CENTER, x and y are offsets from the centre; at density 2 the width is
            // 452 px, so x = 226 + 100 = 326.
            layoutParams.x = layoutParams.width / 2 + 100;
            expandedX = layoutParams.x;
            // A negative offset of one full display height moves the window upward from the
            // centre.
            layoutParams.y = -windowManager.getDefaultDisplay().getHeight();
            // 设置焦点属性
            layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
                    | LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_FULLSCREEN;
            // 创建窗口
            windowManager.addView(rootView, layoutParams);

            // Listeners are attached once per built view: list toggles go to updateLayout, and
            // game states go to the countdown or expandWindow.
            infoLayer.setViewListener(ExpandListener.create(this));
            infoLayer.setGameStatusListener(GameStatusHandler.create(this));

            rootView.setOnTouchListener(new View.OnTouchListener() {
                // Raw screen coordinates at touch-down and the window position at that moment;
                // each move is applied relative to them.
                int startX;
                int startY;
                int endX;
                int endY;
                int tempX;
                int tempY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Every touch resets the idle count, which delays docking while the
                            // window is being used.
                            resetIdleSeconds();

                            startX = (int) event.getRawX();
                            startY = (int) event.getRawY();

                            tempX = layoutParams.x;
                            tempY = layoutParams.y;
                            break;

                        case MotionEvent.ACTION_MOVE:
                            resetIdleSeconds();

                            int xOffset = (int) event.getRawX() - startX;
                            int yOffset = (int) event.getRawY() - startY;

                            // A docked tab moves only vertically and an expanded window only
                            // horizontally; each remembers its position for the next dock or
                            // expand.
                            if (dockState == 1) {
                                layoutParams.y = tempY + yOffset;
                                dockedY = layoutParams.y;
                            } else {
                                layoutParams.x = tempX + xOffset;
                                expandedX = layoutParams.x;
                            }

                            // Layout updates run only while shown; the catch covers the
                            // IllegalArgumentException the window manager throws for a view not
                            // attached to it.
                            if (added) {
                                try {
                                    windowManager.updateViewLayout(rootView, layoutParams);
                                } catch (IllegalArgumentException e) {
                                    e.printStackTrace();
                                }
                            }

                            break;

                        case MotionEvent.ACTION_UP:
                            resetIdleSeconds();

                            endX = (int) event.getRawX();
                            endY = (int) event.getRawY();

                            endX = (int) event.getRawX();
                            endY = (int) event.getRawY();
                            // A touch that moved at most 10 px on both axes counts as a tap: down
                            // at (100, 200) and up at (108, 195) is a tap, while a 12 px shift on
                            // either axis is only a drag.
                            if (Math.abs(startX - endX) <= 10 && Math.abs(startY - endY) <= 10) {
                                if (dockState != 0) {
                                    expandWindow();
                                } else {
                                    // Closing the list also collapses the window here; opening the
                                    // list changes no layout in this method.
                                    if (infoLayer.isListShowing()) {
                                        infoLayer.closePlayerList();
                                        updateLayout(false);
                                    } else {
                                        infoLayer.openPlayerList();
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }

                    // Returning true consumes each event; returning false on ACTION_DOWN would
                    // stop the later move and up events from reaching this listener.
                    return true;
                }

            });

            // Runs each time the window is created.
            initNativeSettings();
        }
    }


    /**
     * Pixels per dp on the activity's display; every size in this class is a dp value times this.
     */
    private float getDensity() {
        return activity.getResources().getDisplayMetrics().density;
    }


    /**
     * 删除
     */

    public void removeFromWindow() {
        // Removes the view and releases the layer. rootView is cleared, so the next show
        // rebuilds and re-adds it.
        if (added) {
            // Skipped while added is false, so after setHidden the view stays attached and hidden
            // until the next show.
            windowManager.removeView(rootView);
            added = false;
            infoLayer.release();
            rootView = null;
        }
    }

    /**
     * Only hides the system UI on the root view, if one exists; the view itself is kept.
     */
    public void clearRootView() {
        if (this.rootView != null) {
            DensityUtil.hideSystemUi(this.rootView);
        }
    }

    /**
     * 显示
     */

    public void show() {
        // createView adds the window on the first call and after removeFromWindow. After that,
        // added just tracks visibility.
        createView();
        if (!added) {
            rootView.setVisibility(View.VISIBLE);
            hideSystemBars();
            added = true;
        }
    }

    /**
     * Applies to both the float view and the activity's decor view; rootView must already be set,
     * so call this only after createView.
     */
    public void hideSystemBars() {
        DensityUtil.hideSystemUi(this.rootView);
        DensityUtil.hideSystemUi(this.activity.getWindow().getDecorView());
    }

    /**
     * 隐藏
     */

    public void setHidden() {
        if (added) {
            // GONE keeps the view attached but invisible; setting added to false stops drag
            // updates and ends any countdown loop at its next check.
            rootView.setVisibility(View.GONE);
            added = false;
            infoLayer.backToLobby();
        }
    }

    /**
     * Acts only in status 3 while the view exists. It shrinks the window to 46x70 dp and sets x to
     * display width minus
     * window width; at density 2 the width is 92 px.
     */
    private void dockToSide() {
        // A docking message that arrives after the status leaves 3, or after removeFromWindow,
        // does nothing.
        if (3 == WarVocationManager.status && rootView != null) {
            dockState = 1;
            infoLayer.showPlayerView();
            layoutParams.width = (int) (46 * getDensity());
            layoutParams.height = (int) (70 * getDensity());
            layoutParams.x = windowManager.getDefaultDisplay().getWidth() - layoutParams.width;
            layoutParams.y = dockedY;

            windowManager.updateViewLayout(rootView, layoutParams);
            hideSystemBars();
        }
    }

    /**
     * Turns the tab back into the 226x100 dp window at the remembered x and the upward offset,
     * shows the small score, and in status 3 starts a new idle countdown so the window docks again
     * after five idle seconds.
     */
    final void expandWindow() {
        dockState = 0;
        infoLayer.showSmallScore();
        layoutParams.width = (int) (226 * getDensity());
        layoutParams.height = (int) (100 * getDensity());
        layoutParams.x = expandedX;
        layoutParams.y = -windowManager.getDefaultDisplay().getHeight();

        windowManager.updateViewLayout(rootView, layoutParams);
        hideSystemBars();
        if (WarVocationManager.status == 3) {
            new Thread(new CountdownRunnable()).start();
        }
        showOnStart = false;
    }

    /**
     * Runs on its own thread: each second it adds one idle second unless the player list is open,
     * and it stops at five or when the window is hidden. With no touches it docks about 5 s after
     * starting; a touch at 3 s resets the count and pushes docking to about 8 s.
     */
    public class CountdownRunnable implements Runnable {

        @Override
        public void run() {
            while (idleSeconds < 5 && added) {
                try {
                    Thread.sleep(1000L);
                    if (!infoLayer.isListShowing()) {
                        idleSeconds++;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // The count is reset before posting, so the next countdown starts from zero. The
            // message is sent even when the loop ended because the window was hidden; dockToSide
            // then checks the status and view.
            idleSeconds = 0;
            handler.sendEmptyMessage(0);
        }
    }


}
