/*
 * A ViewPager whose own touch handling is switched off, so it never takes a drag and paging by
 * swipe does not happen. canScroll also logs each view it is asked about.
 */
package com.mivelin.multiplayermaster.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.debug.log.Logger2;

public class SpecialViewPager extends ViewPager {
    public SpecialViewPager(Context context) {
        super(context);
    }

    public SpecialViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        Logger2.log("huehn canScroll : " + v.getParent());
        Logger2.log("huehn canScroll : " + v.getParent().getParent());
        // Any view other than the pager whose grandparent is a ViewPager is reported as
        // scrollable, which makes the base pager leave such drags to the child.
        if (v != this&& v.getParent().getParent() instanceof ViewPager) {
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false from both touch methods means this pager neither intercepts nor consumes
        // any touch.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
