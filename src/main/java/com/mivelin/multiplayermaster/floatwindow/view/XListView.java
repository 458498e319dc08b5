/*
 * ListView with a pull-down refresh header and a pull-up load-more footer. onTouchEvent grows the
 * header's visible height or the footer's bottom margin by the finger movement divided by 1.8. On
 * release past a threshold it marks the list as refreshing or loading and calls the
 * XListViewListener, then resetHeaderHeight or resetFooterHeight starts a Scroller that
 * computeScroll applies frame by frame, with scrollMode choosing header or footer. The caller ends
 * a refresh with stopRefresh; the footer is added on the first setAdapter, and load-more stays off
 * until setPullLoadEnable(true).
 */
package com.mivelin.multiplayermaster.floatwindow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.mivelin.multiplayermaster.floatwindow.AppResources;

import java.text.SimpleDateFormat;
import java.util.Date;

public class XListView extends ListView implements AbsListView.OnScrollListener {

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * A value of -1 means there is no reference point yet; the release branch sets it back so the
     * next gesture starts fresh.
     */
    private float lastY = -1; // save event y
    private Scroller mScroller; // used for scroll back
    private OnScrollListener scrollListener; // user's scroll listener

    // the interface to trigger refresh and load more.
    private XListViewListener xListViewListener;

    // -- header view
    private ListHeaderView headerView;
    // header view content, use it to calculate the Header's height. And hide it
    // when disable pull refresh.
    private RelativeLayout headerContent;
    private TextView headerTime;
    /**
     * Full header height, read after the first layout; dragging the header past it arms a refresh.
     */
    private int headerHeight;

    // -- footer view
    private ListFooterView footerView;
    private boolean pullLoadEnable;
    private boolean loading;
    /**
     * Cached from onScroll so touch handling can tell when the last row is visible.
     */
    private int totalItemCount;

    // for mScroller, scroll back from header or footer.
    /**
     * 0：下拉 1：上拉
     */
    private int scrollMode;

    private boolean pullRefreshEnable = true; // 是否允许下拉
    private boolean refreshing = false; // 是否正在刷新
    private boolean footerAdded = false;

    /**
     * Example: a visible height of 40 plus a delta of 20 gives 60, and with headerHeight 50 the
     * header goes to state 1, otherwise to state 0; states are left alone during a refresh.
     * setSelection(0) keeps the list pinned to the top while the header grows.
     */
    private void updateHeaderHeight(float delta) {
        headerView.setVisiableHeight(((int) delta)
                + headerView.getVisiableHeight());
        if (pullRefreshEnable && !refreshing) { // 未处于刷新状态，更新箭头
            if (headerView.getVisiableHeight() > headerHeight) {
                headerView.setState(1);
            } else {
                headerView.setState(0);
            }
        }
        setSelection(0); // scroll to top each time
    }

    /**
     * Sets up the scroller, the header and the footer view.
     * 
     * @param context
     */
    private void init(Context context) {
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // The list registers itself with super because the overridden setOnScrollListener only
        // stores the caller's listener; onScroll then records totalItemCount and forwards the
        // call.
        super.setOnScrollListener(this);

        // init header view
        headerView = new ListHeaderView(context);
        headerContent = (RelativeLayout) headerView
                .findViewById(AppResources.IdRes.xlistview_header_content);
        headerTime = (TextView) headerView
                .findViewById(AppResources.IdRes.xlistview_header_time);
        addHeaderView(headerView);

        // init footer view
        footerView = new ListFooterView(context);

        // init header height
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself, so the height is measured only on the first
                        // layout pass.
                        headerHeight = headerContent.getHeight();
                        getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                    }
                });
    }

    /**
     * Grows the footer's bottom margin by delta.
     * 
     * @param delta
     */
    private void updateFooterHeight(float delta) {
        // The footer's pull length is its bottom margin; 50 is the same threshold the release
        // branch uses to start load-more.
        int height = (int) delta + footerView.getBottomMargin();
        if (pullLoadEnable && !loading) {
            if (height > 50) { // 超过50，则转换状态
                footerView.setState(1);
            } else {
                footerView.setState(0);
            }
        }
        footerView.setBottomMargin(height);
    }

    private void notifyScrollListener() {
        if (this.scrollListener instanceof OnXListViewScrollListener) {
            ((OnXListViewScrollListener) this.scrollListener)
                    .onListViewScrolled(this);
        }
    }

    /**
     * 重置headerView高度
     */
    private void resetHeaderHeight() {
        // If refreshing with the header at or below its full height, it stays put; otherwise the
        // header animates to headerHeight while refreshing, or to 0. Example: refreshing, height
        // 80 and headerHeight 60 animate from 80 to 60 over 400 ms.
        int height = headerView.getVisiableHeight();
        if (height == 0) // not visible.
            return;
        // refreshing and header isn't shown fully. do nothing.
        if (refreshing && height <= headerHeight) {
            return;
        }
        int finalHeight = 0; // default: scroll back to dismiss header.
        // is refreshing, just scroll back to show all the header.
        if (refreshing && height > headerHeight) {
            finalHeight = headerHeight;
        }
        scrollMode = 0;
        // The Scroller moves y from height to finalHeight; invalidate leads to computeScroll,
        // which copies each current y onto the header.
        mScroller.startScroll(0, height, 0, finalHeight - height, 400);
        // trigger computeScroll
        invalidate();
    }

    /**
     * 重置footerView高度
     */
    private void resetFooterHeight() {
        int bottomMargin = footerView.getBottomMargin();
        // The footer always scrolls back to a margin of 0, even while loading.
        if (bottomMargin > 0) {
            scrollMode = 1;
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
            invalidate();
        }
    }

    private void startLoadMore() {
        // Setting loading first stops updateFooterHeight from changing the footer state;
        // setPullLoadEnable(true) clears it again.
        loading = true;
        footerView.setState(2);
        if (xListViewListener != null) {
            xListViewListener.onLoadMore();
        }
    }

    public void stopRefresh() {
        // Call this once the onRefresh work is done; the flag is cleared before resetHeaderHeight,
        // so the header collapses to 0 instead of holding at headerHeight.
        if (refreshing == true) {
            refreshing = false;
            resetHeaderHeight();
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public void computeScroll() {

        // While the animation runs, each frame writes the current y to the header or the footer,
        // as scrollMode says, and posts another invalidate until the Scroller finishes.
        if (mScroller.computeScrollOffset()) {
            if (scrollMode == 0) {
                headerView.setVisiableHeight(mScroller.getCurrY());
            } else {
                // 上拉
                footerView.setBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
            notifyScrollListener();
        }
        super.computeScroll();
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(absListView, firstVisibleItem,
                    visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Every touch event rewrites the header's time line with the Lastupdate string and the
        // current minute.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String text = getResources().getString(
                AppResources.StringRes.Lastupdate)
                + ": " + format.format(new Date());
        setRefreshTime(text);

        // If no down event was seen, the current position becomes the reference, so the first move
        // does not jump.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }

        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastY = ev.getRawY();
            break;
        case MotionEvent.ACTION_MOVE:
            // A positive deltaY means the finger moved down; dividing by 1.8 damps the pull, e.g.
            // a 90-pixel drag grows the header by 50, and the footer branch negates it so an
            // upward drag grows the footer margin.
            final float deltaY = ev.getRawY() - lastY;
            lastY = ev.getRawY();
            if (getFirstVisiblePosition() == 0
                    && (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
                // the first item is showing, header has shown or pull down.
                updateHeaderHeight(deltaY / 1.8f);
                notifyScrollListener();
            } else if (getLastVisiblePosition() == totalItemCount - 1
                    && (footerView.getBottomMargin() > 0 || deltaY < 0)) {
                // last item, already pulled up or want to pull up.
                updateFooterHeight(-deltaY / 1.8f);
            }
            break;
        // Any action other than down or move, such as up or cancel, ends the gesture.
        default:
            lastY = -1; // reset
            if (getFirstVisiblePosition() == 0) {
                // invoke refresh
                if (pullRefreshEnable
                        && headerView.getVisiableHeight() > headerHeight) {
                    // A refresh starts only when the header was pulled past headerHeight;
                    // resetHeaderHeight then holds it at full height instead of hiding it.
                    refreshing = true;
                    headerView.setState(2);
                    if (xListViewListener != null) {
                        xListViewListener.onRefresh();
                    }
                }
                resetHeaderHeight();
            } else if (getLastVisiblePosition() == totalItemCount - 1) {
                // invoke load more.
                if (pullLoadEnable && footerView.getBottomMargin() > 50) {
                    // Load-more fires on release when the footer margin is over 50 pixels.
                    startLoadMore();
                }
                resetFooterHeight();
            }
            break;
        }
        // The event still reaches ListView, so normal scrolling and clicks keep working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added only on the first adapter and stays for later ones.
        if (!footerAdded) { // first add
            footerAdded = true;
            addFooterView(footerView);
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // The listener is stored rather than passed to super, so this list stays the real listener
        // and forwards each callback.
        this.scrollListener = listener;
    }

    /**
     * enable or disable pull up load more feature.
     * 
     * @param enable
     */
    public void setPullLoadEnable(boolean enable) {

        pullLoadEnable = enable;

        // Disabling hides the footer content and drops its click handler; enabling resets loading
        // and the state, and makes a footer click start load-more just as a pull does.
        if (!pullLoadEnable) {
            footerView.hideContent();
            footerView.setOnClickListener(null);
        } else {
            loading = false;
            footerView.showContent();
            footerView.setState(0);
            // both "pull up" and "click" will invoke load more.
            footerView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }

    }

    /**
     * enable or disable pull down refresh feature.
     * 
     * @param enable
     */
    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        // Only the header content is hidden; the header can still be dragged, but with
        // pullRefreshEnable false no state change or refresh happens.
        if (!pullRefreshEnable) { // disable, hide the content
            headerContent.setVisibility(View.INVISIBLE);
        } else {
            headerContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * set last refresh time
     * 
     * @param time
     */
    public void setRefreshTime(String time) {
        headerTime.setText(time);
    }

    public void setXListViewListener(XListViewListener l) {
        xListViewListener = l;
    }

    /**
     * Also gets onListViewScrolled during header drags and on each scroll-back frame.
     */
    public static interface OnXListViewScrollListener extends OnScrollListener {
        public void onListViewScrolled(View parentListView);
    }

    /**
     * Callbacks for pull down refresh and pull up load more.
     */
    public static interface XListViewListener {
        /**
         * onRefresh fires on releasing a header pulled past its height; onLoadMore fires on
         * releasing a footer pulled past 50 or on a footer click.
         */
        public void onRefresh();

        public void onLoadMore();
    }
}
