// Stand-in for SwipeMenuListView's per-row menu (com.baoyz.swipemenulistview.SwipeMenu).
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's SwipeMenu is built with a Context; this one takes none.
 */
public class SwipeMenu {
    private final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

    /** Adds an entry. */
    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
