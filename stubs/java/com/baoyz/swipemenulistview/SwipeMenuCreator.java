// Stand-in for SwipeMenuListView's menu builder callback (com.baoyz.swipemenulistview.SwipeMenuCreator).
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
