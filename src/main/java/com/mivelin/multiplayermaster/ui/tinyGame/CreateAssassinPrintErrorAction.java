/*
 * Stateless RxJava error callback, shared through one instance from get, that prints the stack
 * trace of each Throwable it receives and takes no other action.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import rx.functions.Action1;

final class CreateAssassinPrintErrorAction implements Action1 {

    private static final CreateAssassinPrintErrorAction INSTANCE = new CreateAssassinPrintErrorAction();

    private CreateAssassinPrintErrorAction() {
    }

    public static Action1 get() {
        return INSTANCE;
    }

    @Override
    public void call(Object value) {
        ((Throwable) value).printStackTrace();
    }
}
