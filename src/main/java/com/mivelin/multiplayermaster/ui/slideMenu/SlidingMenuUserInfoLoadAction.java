/*
 * An RxJava action bound to one SlidingMenuFragment. Every emitted item is cast to BoxUserInfoResp
 * and forwarded, with the fragment, to the static onUserInfoFetched; the action keeps no state
 * beyond the fragment reference.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import rx.functions.Action1;

import com.mivelin.multiplayermaster.core.retrofit.model.BoxUserInfoResp;

final class SlidingMenuUserInfoLoadAction implements Action1 {
    private final SlidingMenuFragment fragment;

    private SlidingMenuUserInfoLoadAction(SlidingMenuFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(SlidingMenuFragment fragment) {
        return new SlidingMenuUserInfoLoadAction(fragment);
    }

    @Override
    public void call(Object obj) {
        SlidingMenuFragment.onUserInfoFetched(fragment, (BoxUserInfoResp) obj);
    }
}
