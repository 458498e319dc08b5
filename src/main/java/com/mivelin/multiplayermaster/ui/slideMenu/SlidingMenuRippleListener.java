package com.mivelin.multiplayermaster.ui.slideMenu;

import com.master.framework.view.RippleView;

/**
 * Sends ripple-view clicks to SlidingMenuFragment.onRippleClick with the view that was clicked.
 */
final class SlidingMenuRippleListener implements RippleView.OnRippleClickListener {
    private final SlidingMenuFragment fragment;

    private SlidingMenuRippleListener(SlidingMenuFragment fragment) {
        this.fragment = fragment;
    }

    public static RippleView.OnRippleClickListener create(SlidingMenuFragment fragment) {
        return new SlidingMenuRippleListener(fragment);
    }

    @Override
    public void onRippleClick(RippleView rippleView) {
        SlidingMenuFragment.onRippleClick(fragment, rippleView);
    }
}
