/*
 * Maps the interval's tick count to seconds left: with totalSeconds 10, ticks 0 through 10 become
 * 10 down to 0, as Long values.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

final class RemainingTimeFunc implements rx.functions.Func1 {

    private final ReviveDialog owner;

    private RemainingTimeFunc(ReviveDialog owner) {
        this.owner = owner;
    }

    public static rx.functions.Func1 create(ReviveDialog owner) {
        return new RemainingTimeFunc(owner);
    }

    @Override
    public Object call(Object remainingTime) {
        return owner.totalSeconds - (long) remainingTime;
    }
}
