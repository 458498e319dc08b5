package com.mivelin.multiplayermaster.core.callbacks;

import c.c.c_2;

/**
 * Captures a c_2 and two Integers so the pair can be delivered later as a Runnable; either may be
 * null.
 */
final class IntegerPairTask implements Runnable {
    private final c_2 owner;
    private final Integer first;
    private final Integer second;

    private IntegerPairTask(c_2 owner, Integer first, Integer second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    public static Runnable create(c_2 owner, Integer first, Integer second) {
        return new IntegerPairTask(owner, first, second);
    }

    @Override
    public void run() {
        ServerConnector.deliverIntegerPair(owner, first, second);
    }
}
