/*
 * Wraps the floating window's pull-to-refresh list, remembering the last pull-load state set
 * through it. That remembered state lets stopLoadMore reapply it, and stopLoading ends refresh and
 * load-more together.
 */
package com.mivelin.multiplayermaster.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's pull-to-refresh list: the floating window's XListView (header, footer, refresh and
 * load-more through XListViewListener) with the two calls the screens use to end a load.
 */
public class XListView extends com.mivelin.multiplayermaster.floatwindow.view.XListView {

    /**
     * Last value passed to setPullLoadEnable, false until the first call. stopLoadMore reapplies
     * it.
     */
    private boolean pullLoadEnabled;

    public XListView(Context context) {
        super(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        super.setPullLoadEnable(enable);
    }

    /**
     * Ends a load-more: setting the same enable state again clears the loading flag and puts the
     * footer back to its normal hint, so the next pull loads again.
     */
    public void stopLoadMore() {
        // Reapplies the remembered state, so a list whose load-more was disabled stays disabled
        // after the stop.
        super.setPullLoadEnable(pullLoadEnabled);
    }

    /**
     * Ends whichever of refresh and load-more is running.
     */
    public void stopLoading() {
        // Both stops are called whichever load was running, so callers need not track which one it
        // was.
        stopRefresh();
        stopLoadMore();
    }
}
