package com.mivelin.multiplayermaster.core.callbacks;

import c.c.c_2;

/**
 * Same capture as IntegerPairTask but routed to deliverIntegerPairB, so the two are not
 * interchangeable.
 */
final class IntegerPairTaskB implements Runnable {
    private final c_2 owner;
    private final Integer first;
    private final Integer second;

    private IntegerPairTaskB(c_2 owner, Integer first, Integer second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    public static Runnable create(c_2 owner, Integer first, Integer second) {
        return new IntegerPairTaskB(owner, first, second);
    }

    @Override
    public void run() {
        ServerConnector.deliverIntegerPairB(owner, first, second);
    }
}
