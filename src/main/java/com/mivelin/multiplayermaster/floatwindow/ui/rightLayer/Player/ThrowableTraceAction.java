/*
 * A single shared RxJava Action1 that prints the stack trace of the Throwable it receives; it
 * keeps no state, so getInstance returns one instance.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.Player;

import rx.functions.Action1;

final class ThrowableTraceAction implements Action1 {

    private static final ThrowableTraceAction instance = new ThrowableTraceAction();

    private ThrowableTraceAction() {
    }

    @Override
    public void call(Object p1) {
        ((Throwable) p1).printStackTrace();
    }

    public static Action1 getInstance() {
        return instance;
    }
}
