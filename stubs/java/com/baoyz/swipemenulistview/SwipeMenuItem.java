// Stand-in for SwipeMenuListView's menu entry (com.baoyz.swipemenulistview.SwipeMenuItem).
package com.baoyz.swipemenulistview;

import android.content.Context;

/**
 * Only the title reaches the stub list's popup; the library also draws size, colour, background
 * and width.
 */
public class SwipeMenuItem {
    private final Context context;
    private String title;
    private int titleSize;
    private int titleColor;
    private int backgroundRes;
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Sets the title size. */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    /** Sets the title colour. */
    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    /** Sets the background resource. */
    public void setBackground(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    /** Sets the width in pixels. */
    public void setWidth(int width) {
        this.width = width;
    }

    public String getTitle() {
        return title;
    }
}
