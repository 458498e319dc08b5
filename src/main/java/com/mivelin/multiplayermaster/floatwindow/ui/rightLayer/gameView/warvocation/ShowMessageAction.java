/*
 * Rx action bound to one info layer that casts each emitted value to String and passes the layer
 * and the text to the static WarVGameInfoLayer.showMessage.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

final class ShowMessageAction implements rx.functions.Action1 {

    private final WarVGameInfoLayer owner;

    private ShowMessageAction(WarVGameInfoLayer owner) {
        this.owner = owner;
    }

    public static rx.functions.Action1 create(WarVGameInfoLayer owner) {
        return new ShowMessageAction(owner);
    }

    @Override
    public void call(Object message) {
        WarVGameInfoLayer.showMessage(owner, (String) message);
    }
}
