/*
 * An RxJava action bound to one SlidingMenuFragment. It casts each emitted item to BoxUserInfoResp
 * and passes it, with the fragment, to the static onUserInfoUpdated, running on whichever
 * scheduler the subscription observes on.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import rx.functions.Action1;

import com.mivelin.multiplayermaster.core.retrofit.model.BoxUserInfoResp;

final class SlidingMenuUserInfoCallback implements Action1 {
    private final SlidingMenuFragment fragment;

    private SlidingMenuUserInfoCallback(SlidingMenuFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(SlidingMenuFragment fragment) {
        return new SlidingMenuUserInfoCallback(fragment);
    }

    @Override
    public void call(Object obj) {
        SlidingMenuFragment.onUserInfoUpdated(fragment, (BoxUserInfoResp) obj);
    }
}
