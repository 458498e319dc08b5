/*
 * Adapts the five-second RxJava timer in start() to MemoryOptimiseWindow.onTimeout, casting the
 * emitted tick to Long.
 */
package com.mivelin.multiplayermaster.floatwindow;

import rx.functions.Action1;

final class StopCallback implements Action1 {
    private final MemoryOptimiseWindow target;

    private StopCallback(MemoryOptimiseWindow target) {
        this.target = target;
    }

    public static Action1 create(MemoryOptimiseWindow target) {
        return new StopCallback(target);
    }

    @Override
    public void call(Object timeout) {
        target.onTimeout((Long) timeout);
    }
}
