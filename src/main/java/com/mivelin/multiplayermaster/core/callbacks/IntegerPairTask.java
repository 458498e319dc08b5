package com.mivelin.multiplayermaster.core.callbacks;

import rx.functions.Action2;

/**
 * Captures a Action2 and two Integers so the pair can be delivered later as a Runnable; either may be
 * null.
 */
final class IntegerPairTask implements Runnable {
    private final Action2 owner;
    private final Integer first;
    private final Integer second;

    private IntegerPairTask(Action2 owner, Integer first, Integer second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    public static Runnable create(Action2 owner, Integer first, Integer second) {
        return new IntegerPairTask(owner, first, second);
    }

    @Override
    public void run() {
        owner.call(first, second);
    }
}
