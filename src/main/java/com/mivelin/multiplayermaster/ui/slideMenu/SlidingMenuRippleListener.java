/*
 * A RippleView completion listener bound to one SlidingMenuFragment. When the ripple animation
 * finishes, the rippled view is passed to showLogoutDialog, so the dialog opens only after the
 * touch effect completes.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import com.andexert.library.RippleView;

final class SlidingMenuRippleListener implements RippleView.OnRippleCompleteListener {
    private final SlidingMenuFragment fragment;

    private SlidingMenuRippleListener(SlidingMenuFragment fragment) {
        this.fragment = fragment;
    }

    public static RippleView.OnRippleCompleteListener create(SlidingMenuFragment fragment) {
        return new SlidingMenuRippleListener(fragment);
    }

    @Override
    public void onComplete(RippleView rippleView) {
        fragment.showLogoutDialog(rippleView);
    }
}
