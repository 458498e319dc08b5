/*
 * Item decoration that spaces RecyclerView items in a grid of spanCount columns, splitting the
 * spacing per column so every column loses the same total width. With includeEdge the outer edges
 * also get spacing and every row gets a bottom gap; without it only the gaps between items are
 * filled.
 */
package com.mivelin.multiplayermaster.floatwindow.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int spanCount;
    private boolean includeEdge;

    public SpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        if (includeEdge) {
            // Example, spanCount 3 and spacing 30: left/right come out 30/10, 20/20 and 10/30 for
            // columns 0 to 2, so neighboring sides add up to 30; integer division truncates.
            outRect.left = spacing - spacing * column / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom

        } else {
            // The same example without edges gives 0/20, 10/10 and 20/0.
            outRect.left = spacing * column / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - ( column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
            // Every row except the first gets a top gap.
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }

        }
    }
}
