/*
 * Binds an Action2 to two Integer values; running the returned Runnable calls it with both, in the
 * order given to create.
 */
package com.mivelin.multiplayermaster.core.callbacks;

import rx.functions.Action2;

final class IntegerPairTaskB implements Runnable {
    private final Action2 owner;
    private final Integer first;
    private final Integer second;

    private IntegerPairTaskB(Action2 owner, Integer first, Integer second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    public static Runnable create(Action2 owner, Integer first, Integer second) {
        return new IntegerPairTaskB(owner, first, second);
    }

    @Override
    public void run() {
        // Either Integer may be null, since there is no check, and it is passed on as is.
        owner.call(first, second);
    }
}
