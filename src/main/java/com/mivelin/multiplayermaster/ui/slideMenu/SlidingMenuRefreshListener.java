/*
 * A CloudConfig listener bound to one SlidingMenuFragment. When the configuration finishes
 * loading, it calls the fragment's static onConfigLoaded and passes the fragment, because the
 * callback itself carries no arguments.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import com.mivelin.multiplayermaster.core.config.CloudConfig;

final class SlidingMenuRefreshListener implements CloudConfig.ConfigListener {
    private final SlidingMenuFragment fragment;

    private SlidingMenuRefreshListener(SlidingMenuFragment fragment) {
        this.fragment = fragment;
    }

    public static CloudConfig.ConfigListener create(SlidingMenuFragment fragment) {
        return new SlidingMenuRefreshListener(fragment);
    }

    @Override
    public void onConfigLoaded() {
        SlidingMenuFragment.onConfigLoaded(fragment);
    }
}
