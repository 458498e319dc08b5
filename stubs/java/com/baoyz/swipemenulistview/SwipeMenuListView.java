// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview.SwipeMenuListView): a horizontal swipe on a row in the set direction opens that row's menu as a popup.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.PopupMenu;

public class SwipeMenuListView extends ListView {
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = -1;

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private OnMenuStateChangeListener menuStateChangeListener;
    private int swipeDirection = DIRECTION_LEFT;
    private float downX;
    private float downY;
    private int downPosition = INVALID_POSITION;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        menuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    public void setOnMenuStateChangeListener(OnMenuStateChangeListener listener) {
        menuStateChangeListener = listener;
    }

    public void setSwipeDirection(int direction) {
        swipeDirection = direction;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downPosition = pointToPosition((int) downX, (int) downY);
                break;
            // The library drags the row with the finger and snaps it open or shut on release; here
            // nothing moves until the finger lifts, and then a popup opens only if the swipe
            // passed the touch slop in the set direction and was more horizontal than vertical.
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                boolean inDirection = swipeDirection == DIRECTION_LEFT ? dx < -slop : dx > slop;
                if (inDirection && Math.abs(dx) > Math.abs(dy) && downPosition != INVALID_POSITION) {
                    openMenu(downPosition);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void openMenu(final int position) {
        if (menuCreator == null) {
            return;
        }
        final SwipeMenu menu = new SwipeMenu();
        menuCreator.create(menu);
        View row = getChildAt(position - getFirstVisiblePosition());
        PopupMenu popup = new PopupMenu(getContext(), row != null ? row : this);
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            String title = menu.getMenuItems().get(i).getTitle();
            // Titles only; the library draws each item's own view, with its icon and background.
            popup.getMenu().add(0, i, i, title == null ? "" : title);
        }
        popup.setOnMenuItemClickListener(new ItemClick(position, menu));
        popup.setOnDismissListener(new Dismiss(position));
        if (menuStateChangeListener != null) {
            menuStateChangeListener.onMenuOpen(position);
        }
        popup.show();
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnMenuStateChangeListener {
        /** The menu of that row opened. */
        void onMenuOpen(int position);

        /** The menu of that row closed. */
        void onMenuClose(int position);
    }

    private final class ItemClick implements PopupMenu.OnMenuItemClickListener {
        private final int position;
        private final SwipeMenu menu;

        ItemClick(int position, SwipeMenu menu) {
            this.position = position;
            this.menu = menu;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            return menuItemClickListener != null
                    && menuItemClickListener.onMenuItemClick(position, menu, item.getItemId());
        }
    }

    private final class Dismiss implements PopupMenu.OnDismissListener {
        private final int position;

        Dismiss(int position) {
            this.position = position;
        }

        @Override
        public void onDismiss(PopupMenu popup) {
            if (menuStateChangeListener != null) {
                menuStateChangeListener.onMenuClose(position);
            }
        }
    }
}
