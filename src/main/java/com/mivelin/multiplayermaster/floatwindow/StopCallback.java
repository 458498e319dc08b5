package com.mivelin.multiplayermaster.floatwindow;

import c.c.b_2;

/**
 * Adapts the timer's emitted tick to MemoryOptimiseWindow.onTimeout.
 */
final class StopCallback implements b_2 {
    private final MemoryOptimiseWindow target;

    private StopCallback(MemoryOptimiseWindow target) {
        this.target = target;
    }

    public static b_2 create(MemoryOptimiseWindow target) {
        return new StopCallback(target);
    }

    @Override
    public void call(Object timeout) {
        // The emitted value must be a Long, or the cast throws.
        target.onTimeout((Long) timeout);
    }
}
