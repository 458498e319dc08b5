/*
 * Stores an Action1 and one Integer so that running the Runnable later passes that value to the
 * callback.
 */
package com.mivelin.multiplayermaster.core.callbacks;

import rx.functions.Action1;

final class IntegerTask implements Runnable {
    private final Action1 callback;
    private final Integer value;

    private IntegerTask(Action1 callback, Integer value) {
        this.callback = callback;
        this.value = value;
    }

    public static Runnable create(Action1 callback, Integer value) {
        return new IntegerTask(callback, value);
    }

    @Override
    public void run() {
        // A null value is passed on unchanged.
        callback.call(value);
    }
}
