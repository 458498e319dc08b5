/*
 * Rx action for each countdown value: it casts the value to Integer, as produced by ToIntegerFunc,
 * and shows it in the dialog's dead tip.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

final class ShowDeadTipAction implements rx.functions.Action1 {

    private final ReviveDialog owner;

    private ShowDeadTipAction(ReviveDialog owner) {
        this.owner = owner;
    }

    public static rx.functions.Action1 create(ReviveDialog owner) {
        return new ShowDeadTipAction(owner);
    }

    @Override
    public void call(Object o) {
        ReviveDialog.updateDeadTip(owner, (Integer) o);
    }
}
