/*
 * Stateless RxJava error callback that prints the stack trace of each Throwable it receives and
 * does nothing else.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import rx.functions.Action1;

final class CreateAssassinErrorAction implements Action1 {

    /**
     * Holds no state, so this one instance is returned to every caller of get.
     */
    private static final CreateAssassinErrorAction INSTANCE = new CreateAssassinErrorAction();

    private CreateAssassinErrorAction() {
    }

    public static Action1 get() {
        return INSTANCE;
    }

    @Override
    public void call(Object value) {
        ((Throwable) value).printStackTrace();
    }
}
