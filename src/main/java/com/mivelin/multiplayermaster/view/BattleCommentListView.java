/*
 * Extends the app's XListView with a top inset, a touch filter and a listener adapter. The screen
 * sets the header height through setTopHeight, toggles setCanScroll around the keyboard, and
 * registers its OnRefreshLoadListener, which ListenerForwarder wraps into the parent list's
 * XListViewListener.
 */
package com.mivelin.multiplayermaster.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Comment list under the battle screen's header: content starts below the header height, touch
 * scrolling can be switched off while the keyboard is up, and refresh and load-more go to an
 * OnRefreshLoadListener.
 */
public class BattleCommentListView extends XListView {

    /**
     * When false, onTouchEvent swallows drag moves. Defaults to true.
     */
    private boolean canScroll = true;

    public BattleCommentListView(Context context) {
        super(context);
    }

    public BattleCommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BattleCommentListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Leaves room for the header above the list; the rows still scroll under it.
     */
    public void setTopHeight(int height) {
        // With clipping off, rows drawn in the top padding stay visible while they scroll under
        // the header.
        setClipToPadding(false);
        setPadding(getPaddingLeft(), height, getPaddingRight(), getPaddingBottom());
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only ACTION_MOVE is consumed, so down and up still reach the list and rows can be tapped
        // while scrolling is off.
        if (!canScroll && ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    public void setBattleXListViewListener(OnRefreshLoadListener listener) {
        // A null listener clears the parent's listener instead of wrapping null, so the forwarder
        // never holds a null target.
        setXListViewListener(listener == null ? null : new ListenerForwarder(listener));
    }

    public interface OnRefreshLoadListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Hands the list's refresh and load-more on to the screen's listener.
     */
    static final class ListenerForwarder implements XListViewListener {
        private final OnRefreshLoadListener target;

        ListenerForwarder(OnRefreshLoadListener target) {
            this.target = target;
        }

        @Override
        public void onRefresh() {
            target.onRefresh();
        }

        @Override
        public void onLoadMore() {
            target.onLoadMore();
        }
    }
}
