/*
 * A shared, stateless RxJava Action1 that casts its argument to Throwable and prints its stack
 * trace; getInstance always returns the same object.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.Player;

import rx.functions.Action1;

final class ThrowableLogAction implements Action1 {

    private static final ThrowableLogAction instance = new ThrowableLogAction();

    private ThrowableLogAction() {
    }

    @Override
    public void call(Object p1) {
        ((Throwable) p1).printStackTrace();
    }

    public static Action1 getInstance() {
        return instance;
    }
}
