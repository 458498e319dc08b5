/*
 * A Listener bound to one SlidingMenuFragment. Each signal carries no arguments and is forwarded
 * to the static SlidingMenuFragment.onSyncSignal, which gets the fragment from this object.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import com.mivelin.multiplayermaster.listener.Listener;

final class SlidingMenuSyncListener implements Listener {
    private final SlidingMenuFragment fragment;

    private SlidingMenuSyncListener(SlidingMenuFragment fragment) {
        this.fragment = fragment;
    }

    public static Listener create(SlidingMenuFragment fragment) {
        return new SlidingMenuSyncListener(fragment);
    }

    @Override
    public void signal() {
        SlidingMenuFragment.onSyncSignal(fragment);
    }
}
