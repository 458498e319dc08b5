/*
 * Adapts LeftMenuAdapter's item-click callback to one SlidingMenuFragment. The clicked view is
 * ignored and only the item index reaches handleMenuItem, so the fragment chooses its action by
 * position alone.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import android.view.View;

import com.mivelin.multiplayermaster.adapter.LeftMenuAdapter;

final class SlidingMenuItemClickListener implements LeftMenuAdapter.OnMenuItemClickListener {
    private final SlidingMenuFragment fragment;

    private SlidingMenuItemClickListener(SlidingMenuFragment fragment) {
        this.fragment = fragment;
    }

    public static LeftMenuAdapter.OnMenuItemClickListener create(SlidingMenuFragment fragment) {
        return new SlidingMenuItemClickListener(fragment);
    }

    @Override
    public void onMenuItemClick(View view, int index) {
        fragment.handleMenuItem(index);
    }
}
