/*
 * An RxJava action bound to one SlidingMenuFragment. Each emitted item is cast to Throwable and
 * passed, together with that fragment, to the static onUserInfoFetchError.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import rx.functions.Action1;

final class SlidingMenuLoadErrorAction implements Action1 {
    private final SlidingMenuFragment fragment;

    private SlidingMenuLoadErrorAction(SlidingMenuFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(SlidingMenuFragment fragment) {
        return new SlidingMenuLoadErrorAction(fragment);
    }

    @Override
    public void call(Object obj) {
        SlidingMenuFragment.onUserInfoFetchError(fragment, (Throwable) obj);
    }
}
