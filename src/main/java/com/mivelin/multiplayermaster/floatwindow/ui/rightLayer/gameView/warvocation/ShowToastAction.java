/*
 * Stateless singleton Rx action that casts each value to String and passes it to the static
 * WarVGameInfoLayer.showToast.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

final class ShowToastAction implements rx.functions.Action1 {

    private static final ShowToastAction INSTANCE = new ShowToastAction();

    private ShowToastAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object message) {
        WarVGameInfoLayer.showToast((String) message);
    }
}
