/*
 * An RxJava action bound to one SlidingMenuFragment. Each emitted item is cast to BoxUserInfoResp
 * and passed to the fragment's onUserInfoLoaded; emitting any other type fails with
 * ClassCastException inside the action.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import rx.functions.Action1;

import com.mivelin.multiplayermaster.core.retrofit.model.BoxUserInfoResp;

final class SlidingMenuUserInfoAction implements Action1 {
    private final SlidingMenuFragment fragment;

    private SlidingMenuUserInfoAction(SlidingMenuFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(SlidingMenuFragment fragment) {
        return new SlidingMenuUserInfoAction(fragment);
    }

    @Override
    public void call(Object obj) {
        fragment.onUserInfoLoaded((BoxUserInfoResp) obj);
    }
}
