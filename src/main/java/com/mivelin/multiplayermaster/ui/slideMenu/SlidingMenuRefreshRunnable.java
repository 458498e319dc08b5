/*
 * A Runnable bound to one SlidingMenuFragment. Each run calls SlidingMenuFragment.refreshMenuState
 * for that fragment, on whatever thread or executor runs it.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

final class SlidingMenuRefreshRunnable implements Runnable {
    private final SlidingMenuFragment fragment;

    private SlidingMenuRefreshRunnable(SlidingMenuFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(SlidingMenuFragment fragment) {
        return new SlidingMenuRefreshRunnable(fragment);
    }

    @Override
    public void run() {
        SlidingMenuFragment.refreshMenuState(fragment);
    }
}
