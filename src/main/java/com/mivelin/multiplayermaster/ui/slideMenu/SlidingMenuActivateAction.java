/*
 * An RxJava action with no state, used through one shared instance. Each emitted item is cast to
 * Activate and passed to SlidingMenuFragment.logActivateResult, so any other item type throws
 * ClassCastException.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import rx.functions.Action1;

import com.mivelin.multiplayermaster.core.retrofit.model.Activate;

final class SlidingMenuActivateAction implements Action1 {
    private static final SlidingMenuActivateAction INSTANCE = new SlidingMenuActivateAction();

    private SlidingMenuActivateAction() {
    }

    public static Action1 get() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        SlidingMenuFragment.logActivateResult((Activate) obj);
    }
}
