/*
 * Shared RxJava error callback that discards the throwable, so a failed user-info fetch leaves
 * state as it was.
 */
package com.mivelin.multiplayermaster.utils.im;

import rx.functions.Action1;

final class IgnoreErrorAction implements Action1 {

    private static final IgnoreErrorAction INSTANCE = new IgnoreErrorAction();

    private IgnoreErrorAction() {
    }


    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
    }
}
