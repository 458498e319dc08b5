/*
 * A Runnable that captures one SlidingMenuFragment and one BoxUserInfoResp when it is created and,
 * when run, applies that response to the fragment through the static applyUserInfo. Because both
 * are captured up front, the work can be queued and carried out later on whatever thread runs it.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import com.mivelin.multiplayermaster.core.retrofit.model.BoxUserInfoResp;

final class SlidingMenuUserInfoRunnable implements Runnable {
    private final SlidingMenuFragment fragment;
    private final BoxUserInfoResp resp;

    private SlidingMenuUserInfoRunnable(SlidingMenuFragment fragment, BoxUserInfoResp resp) {
        this.fragment = fragment;
        this.resp = resp;
    }

    public static Runnable create(SlidingMenuFragment fragment, BoxUserInfoResp resp) {
        return new SlidingMenuUserInfoRunnable(fragment, resp);
    }

    @Override
    public void run() {
        SlidingMenuFragment.applyUserInfo(fragment, resp);
    }
}
