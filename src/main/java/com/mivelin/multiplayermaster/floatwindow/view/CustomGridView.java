/*
 * A grid that reports the height of all its rows instead of scrolling within a limited height.
 * onMeasure replaces the height spec with AT_MOST Integer.MAX_VALUE >> 2, a size that fits in
 * MeasureSpec's size bits, so a scrolling parent can hold the grid.
 */
package com.mivelin.multiplayermaster.floatwindow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CustomGridView extends GridView {
    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
