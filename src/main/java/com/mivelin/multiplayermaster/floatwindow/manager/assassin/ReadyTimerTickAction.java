/*
 * Rx action bound to a fixed index. Each emitted value must be a Long and is passed with that
 * index to AssassinReadyTimer.postRemaining.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import rx.functions.Action1;

final class ReadyTimerTickAction implements Action1 {
    private final int index;

    private ReadyTimerTickAction(int index) {
        this.index = index;
    }

    public static Action1 create(int index) {
        return new ReadyTimerTickAction(index);
    }

    @Override
    public void call(Object object) {
        // A null value would throw NullPointerException when it is unboxed.
        AssassinReadyTimer.postRemaining(index, (Long) object);
    }
}
