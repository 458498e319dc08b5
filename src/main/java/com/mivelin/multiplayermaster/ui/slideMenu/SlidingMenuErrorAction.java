/*
 * An RxJava action bound to one SlidingMenuFragment. It casts each emitted item to Throwable and
 * reports it through SlidingMenuFragment.onUserInfoError; an item that is not a Throwable fails
 * with ClassCastException.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import rx.functions.Action1;

final class SlidingMenuErrorAction implements Action1 {
    private final SlidingMenuFragment fragment;

    private SlidingMenuErrorAction(SlidingMenuFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(SlidingMenuFragment fragment) {
        return new SlidingMenuErrorAction(fragment);
    }

    @Override
    public void call(Object obj) {
        SlidingMenuFragment.onUserInfoError(fragment, (Throwable) obj);
    }
}
