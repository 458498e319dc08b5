/*
 * Shared RxJava error callback that prints the throwable's stack trace; the cast requires the
 * argument to be a Throwable.
 */
package com.mivelin.multiplayermaster.utils.im;

import rx.functions.Action1;

final class PrintErrorAction implements Action1 {

    private static final PrintErrorAction INSTANCE = new PrintErrorAction();

    private PrintErrorAction() {
    }


    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();

    }

}
