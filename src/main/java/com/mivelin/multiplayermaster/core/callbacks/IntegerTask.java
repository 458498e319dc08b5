package com.mivelin.multiplayermaster.core.callbacks;

import c.c.b_2;

/**
 * Captures a callback and one Integer, possibly null, so the delivery can be handed off as a
 * Runnable and run later.
 */
final class IntegerTask implements Runnable {
    private final b_2 callback;
    private final Integer value;

    private IntegerTask(b_2 callback, Integer value) {
        this.callback = callback;
        this.value = value;
    }

    public static Runnable create(b_2 callback, Integer value) {
        return new IntegerTask(callback, value);
    }

    @Override
    public void run() {
        ServerConnector.deliverInteger(callback, value);
    }
}
