/*
 * Rx action that ends a revive dialog's countdown: when the dialog has a revive callback it runs
 * it and then dismisses the dialog; with no callback set, the dialog stays open.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

final class CompleteAction implements rx.functions.Action1 {

    private final ReviveDialog owner;

    private CompleteAction(ReviveDialog owner) {
        this.owner = owner;
    }

    public static rx.functions.Action1 create(ReviveDialog owner) {
        return new CompleteAction(owner);
    }

    @Override
    public void call(Object o) {
        if (owner.reviveCallback != null) {
            owner.reviveCallback.onReviveCompleted();
            owner.dismiss();
        }
    }
}
