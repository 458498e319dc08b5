/*
 * A click listener bound to one SlidingMenuFragment. Every click goes to the fragment's static
 * onViewClick, which receives both the fragment and the clicked view.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import android.view.View;

final class SlidingMenuClickListener implements View.OnClickListener {
    private final SlidingMenuFragment fragment;

    private SlidingMenuClickListener(SlidingMenuFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(SlidingMenuFragment fragment) {
        return new SlidingMenuClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        SlidingMenuFragment.onViewClick(fragment, view);
    }
}
