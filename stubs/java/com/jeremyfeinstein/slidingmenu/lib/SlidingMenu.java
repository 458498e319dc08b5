// Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib.SlidingMenu): a menu panel laid over the activity's content, opened and closed by calls (no drag gesture).
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    private View menu;
    private int behindOffset;
    private int mode;
    private int touchModeAbove;
    private OnOpenListener openListener;
    private OnClosedListener closedListener;

    public SlidingMenu(Context context) {
        super(context);
        setVisibility(GONE);
    }

    /**
     * Lays this panel over the activity's content.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        // slideStyle is ignored; the library moves the window or content view into itself instead
        // of laying a panel over it.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        // Mode, like touch mode, is only stored: the menu always fills from the left, leaving the
        // offset on its right, while the library can also place it right or on both sides.
        this.mode = mode;
    }

    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    public void setMenu(int layoutRes) {
        if (menu != null) {
            removeView(menu);
        }
        menu = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        addView(menu);
        applyOffset();
    }

    public void setBehindOffsetRes(int dimenRes) {
        behindOffset = getResources().getDimensionPixelSize(dimenRes);
        applyOffset();
    }

    public void setOnOpenListener(OnOpenListener listener) {
        openListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        closedListener = listener;
    }

    /**
     * Opens the menu.
     */
    public void showMenu() {
        if (isMenuShowing()) {
            return;
        }
        setVisibility(VISIBLE);
        if (openListener != null) {
            openListener.onOpen();
        }
    }

    /**
     * Shows the content again.
     */
    public void showContent() {
        showContent(true);
    }

    public boolean isMenuShowing() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Shows the content again; the stand-in never animates.
     */
    public void showContent(boolean animate) {
        if (!isMenuShowing()) {
            return;
        }
        setVisibility(GONE);
        if (closedListener != null) {
            closedListener.onClosed();
        }
    }

    private void applyOffset() {
        if (menu != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.rightMargin = behindOffset;
            menu.setLayoutParams(params);
        }
    }

    /** Told when the menu has closed. */
    public interface OnClosedListener {
        void onClosed();
    }

    /** Told when the menu opens. */
    public interface OnOpenListener {
        void onOpen();
    }
}
