/*
 * Adapts an RxJava subscription to a RespawnDialog. create binds one dialog, and call forwards
 * each emitted value to that dialog's countdown handler.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.watchfort;

/**
 * Per-tick callback that hands each emitted Long to RespawnDialog.onCountdownTick.
 */
final class RespawnDialogTickAction implements rx.functions.Action1 {
    private final RespawnDialog owner;

    private RespawnDialogTickAction(RespawnDialog owner) {
        this.owner = owner;
    }

    public static rx.functions.Action1 create(RespawnDialog owner) {
        return new RespawnDialogTickAction(owner);
    }

    @Override
    public void call(Object object) {
        // A value that is not a Long throws ClassCastException here, and that error goes to the
        // subscription's error path.
        this.owner.onCountdownTick((Long) object);
    }
}
