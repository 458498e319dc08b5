package com.mivelin.multiplayermaster.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.mivelin.multiplayermaster.core.analytics.DensityUtil;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.floatwindow.model.Flag;

import org.greenrobot.eventbus.ThreadMode;

public abstract class FloatWindow {

    private Activity activity = null;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private FloatWindowView contentView;
    private View rootView = null;
    private int[] widths = new int[]{0, 0, 0};
    private int[] heights = new int[]{0, 0, 0};
    private int[] xPositions = new int[]{0, 0};
    private int[] yPositions = new int[]{0, 0};
    private int layoutId;
    private int contentViewId;

    public FloatWindow(Activity activity) {
        this.activity = activity;
    }

    private void savePosition(int currentUiState, int xPosition, int yPosition) {
        if (currentUiState == FloatWindowView.UI_STATE_NORMAL
                || currentUiState == FloatWindowView.UI_STATE_LARGE) {
            xPositions[0] = xPosition;
            yPositions[0] = yPosition;
        } else {
            xPositions[1] = xPosition;
            yPositions[1] = yPosition;
        }
    }

    private void saveX(int currentUiState, int xPosition) {
        if (currentUiState == FloatWindowView.UI_STATE_NORMAL
                || currentUiState == FloatWindowView.UI_STATE_LARGE) {
            xPositions[0] = xPosition;
        } else {
            xPositions[1] = xPosition;
        }
    }

    private int getSavedX(int currentUiState) {
        if (currentUiState == FloatWindowView.UI_STATE_NORMAL
                || currentUiState == FloatWindowView.UI_STATE_LARGE) {
            return xPositions[0];
        } else {
            return xPositions[1];
        }
    }

    private int getSavedY(int currentUiState) {
        if (currentUiState == FloatWindowView.UI_STATE_NORMAL
                || currentUiState == FloatWindowView.UI_STATE_LARGE) {
            return yPositions[0];
        } else {
            return yPositions[1];
        }
    }

    /**
     * convert uiState to index
     */
    private int stateIndex(int uiState) {
        int result = 1;
        switch (uiState) {
            case FloatWindowView.UI_STATE_SMALL:
                result = 0;
                break;

            case FloatWindowView.UI_STATE_NORMAL:
                result = 1;
                break;

            case FloatWindowView.UI_STATE_LARGE:
                result = 2;
                break;
        }
        return result;
    }

    private void applyLayout() {
        applySystemUiFlags();
        contentView.toggleState();
        int currentUiState = contentView.getCurrUIState();
        int index = stateIndex(currentUiState);
        layoutParams.width = widths[index];
        layoutParams.height = heights[index];
        layoutParams.x = getSavedX(currentUiState);
        layoutParams.y = getSavedY(currentUiState);
        windowManager.updateViewLayout(rootView, layoutParams);
    }

    private void applySystemUiFlags() {
        DensityUtil.hideSystemUi(rootView);
        DensityUtil.hideSystemUi(activity.getWindow().getDecorView());
    }

    private void dispatchUiState() {
        switch (contentView.getCurrUIState()) {
            case FloatWindowView.UI_STATE_SMALL:
                contentView.setStateSmall();
                break;
            case FloatWindowView.UI_STATE_NORMAL:
                contentView.setStateNormal();
                break;
            case FloatWindowView.UI_STATE_LARGE:
                contentView.setStateLarge();
                break;
        }
    }

    public FloatWindow setSize(int width, int height) {
        int index = stateIndex(FloatWindowView.UI_STATE_LARGE);
        widths[index] = width;
        heights[index] = height;
        return this;
    }

    public FloatWindow setSizeAndPosition(int width, int height, int x, int y) {
        int index = stateIndex(FloatWindowView.UI_STATE_NORMAL);
        widths[index] = width;
        heights[index] = height;
        savePosition(FloatWindowView.UI_STATE_NORMAL, x, y);
        return this;
    }

    /**
     * show floating window
     */
    public void show() {
        createWindow();
    }

    protected void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void resume() {
        if (rootView.getVisibility() == View.GONE) {
            rootView.setVisibility(View.VISIBLE);
            applySystemUiFlags();
        }
        dispatchUiState();
    }

    protected void setContentViewId(int contentViewId) {
        this.contentViewId = contentViewId;
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
        contentView.initViews();
    }

    public void refresh() {
        if (rootView != null) {
            applySystemUiFlags();
        }
    }

    public void destroy() {
        windowManager.removeView(rootView);
        contentView.refreshUi();
        EventBusUtils.unregisterSubscriber(this);
    }

    public void onCreated() {
    }

    protected void createWindow() {
        if (rootView == null) {
            EventBusUtils.registerSubscriber(this);
            rootView = LayoutInflater.from(activity).inflate(layoutId, null);
            rootView.setFocusableInTouchMode(true);
            contentView = (FloatWindowView) rootView.findViewById(contentViewId);
            windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            layoutParams = new WindowManager.LayoutParams();
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.gravity = Gravity.CENTER;
            int index = stateIndex(contentView.getCurrUIState());
            layoutParams.width = widths[index];
            layoutParams.height = heights[index];
            layoutParams.x = getSavedX(contentView.getCurrUIState());
            layoutParams.y = getSavedY(contentView.getCurrUIState());
            layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            windowManager.addView(rootView, layoutParams);
            rootView.setOnTouchListener(new View.OnTouchListener() {
                int upRawX;
                int upRawY;
                int downRawX;
                int downRawY;
                int downX;
                int downY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            this.downRawX = (int) event.getRawX();
                            this.downRawY = (int) event.getRawY();
                            downX = layoutParams.x;
                            this.downY = layoutParams.y;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            int deltaX = (int) event.getRawX() - this.downRawX;
                            int deltaY = (int) event.getRawY() - this.downRawY;
                            layoutParams.x = deltaX + downX;
                            saveX(contentView.getCurrUIState(), layoutParams.x);
                            if (rootView.getVisibility() == View.VISIBLE) {
                                try {
                                    windowManager.updateViewLayout(rootView, layoutParams);
                                } catch (IllegalArgumentException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            this.upRawX = (int) event.getRawX();
                            this.upRawY = (int) event.getRawY();
                            // a tap without dragging switches the window size
                            if (Math.abs(this.downRawX - this.upRawX) <= 10 && Math.abs(this.downRawY - this.upRawY) <= 10) {
                                applyLayout();
                            }
                            break;
                    }
                    return true;
                }
            });
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Flag flag) {
        if (flag.enabled) {
            rootView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }


}
