/*
 * Root layout for a window added through WindowManager that the user can drag.
 * onInterceptTouchEvent watches each gesture. Once the finger moves past the touch slop on an axis
 * that is not restricted, it returns true, so the rest of the gesture goes to onTouchEvent instead
 * of the children. onTouchEvent then shifts the x and y of the window's WindowManager.LayoutParams
 * by the finger's movement and calls updateViewLayout. Taps that stay within the slop still reach
 * the children.
 */
package com.mivelin.multiplayermaster.floatwindow.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class DraggableRootView extends FrameLayout {

    /**
     * True from the move that passes the slop until onInterceptTouchEvent resets it on the next
     * ACTION_DOWN.
     */
    private boolean dragging;
    private float downRawX;
    private float downRawY;

    /**
     * The raw point the window position was last synced to. It starts at the down point, so the
     * movement already made within the slop is applied on the first drag move.
     */
    private float lastRawX;
    private float lastRawY;

    private boolean restrictDraggingX = false;  // 禁止横向拖动
    private boolean restrictDraggingY = false;  // 禁止纵向拖动

    public DraggableRootView(Context context) {
        super(context);
    }

    public DraggableRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraggableRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DraggableRootView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float moveRawX;
        float moveRawY;
        ViewConfiguration conf = ViewConfiguration.get(getContext());
        // With a slop of 8 px, a down at (100, 200) followed by a move to (105, 210) moves x by 5,
        // which is within the slop, but moves y by 10, so dragging starts.
        int dragSlop = conf.getScaledTouchSlop();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                //标记是否还没有拖动
                if (!dragging) {
                    moveRawX = event.getRawX();
                    moveRawY = event.getRawY();
                    // x轴上的拖动距离如果超过了触摸阈值就默认为要进行拖动了
                    // 但是如果设置了禁止横向滑动则不需要判断
                    if ((!restrictDraggingX && Math.abs(moveRawX - downRawX) > dragSlop)
                            // y轴上的拖动距离如果超过了触摸阈值就默认为要进行拖动了
                            // 但是如果设置了禁止纵向滑动则不需要判断
                            || (!restrictDraggingY && Math.abs(moveRawY - downRawY) > dragSlop)) {
                        //记录正在拖动了
                        dragging = true;
                        lastRawX = downRawX;
                        lastRawY = downRawY;
                    }
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture away from the children; a child that had
        // the down event receives ACTION_CANCEL.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float moveRawX;
        float moveRawY;
        ViewConfiguration conf = ViewConfiguration.get(getContext());
        int dragSlop = conf.getScaledTouchSlop();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                //标记是否还没有拖动
                if (!dragging) {
                    moveRawX = event.getRawX();
                    moveRawY = event.getRawY();
                    // x轴上的拖动距离如果超过了触摸阈值就默认为要进行拖动了
                    // 但是如果设置了禁止横向滑动则不需要判断
                    if ((!restrictDraggingX && Math.abs(moveRawX - downRawX) > dragSlop)
                            // y轴上的拖动距离如果超过了触摸阈值就默认为要进行拖动了
                            // 但是如果设置了禁止纵向滑动则不需要判断
                            || (!restrictDraggingY && Math.abs(moveRawY - downRawY) > dragSlop)) {
                        //记录正在拖动了
                        dragging = true;
                        lastRawX = downRawX;
                        lastRawY = downRawY;
                    }
                }
                break;
            default:
                break;
        }
        if (action == MotionEvent.ACTION_MOVE && dragging) {
            moveRawX = event.getRawX();
            moveRawY = event.getRawY();
            // 偏移量
            float offsetX = (int) (moveRawX - lastRawX);
            float offsetY = (int) (moveRawY - lastRawY);
            lastRawX += offsetX;
            lastRawY += offsetY;
            // 需要移动的偏移量
            float movementOffsetX = 0;
            float movementOffsetY = 0;
            // 不限制横向滑动的情况下
            if (!restrictDraggingX) {
                movementOffsetX = offsetX;
            }
            // 不限制纵向滑动的情况下
            if (!restrictDraggingY) {
                movementOffsetY = offsetY;
            }
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            // The cast requires this view to be attached directly to a WindowManager with
            // WindowManager.LayoutParams.
            WindowManager.LayoutParams parms = (WindowManager.LayoutParams) getLayoutParams();
            // The offsets are whole pixels; the fractional remainder stays in lastRawX/lastRawY
            // and is applied on a later move.
            parms.x += movementOffsetX;
            parms.y += movementOffsetY;
            wm.updateViewLayout(this, parms);
        }
        // Claims the whole gesture, including a down event that no child took, so the later moves
        // keep arriving here.
        return true;
    }

    /**
     * Takes effect at the next slop check and the next move; a restricted axis neither starts a
     * drag nor moves the window.
     */
    public void setRestrictDraggingX(boolean restrictDraggingX) {
        this.restrictDraggingX = restrictDraggingX;
    }

    public void setRestrictDraggingY(boolean restrictDraggingY) {
        this.restrictDraggingY = restrictDraggingY;
    }
}
