/*
 * Revive callback bound to one info layer; when the revive dialog finishes through revive, it
 * passes that layer to the static WarVGameInfoLayer.handleRevive.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

final class ReviveDismissCallback implements ReviveDialog.ReviveCallback {

    private final WarVGameInfoLayer owner;

    private ReviveDismissCallback(WarVGameInfoLayer owner) {
        this.owner = owner;
    }

    public static ReviveDialog.ReviveCallback create(WarVGameInfoLayer owner) {
        return new ReviveDismissCallback(owner);
    }

    @Override
    public void onReviveCompleted() {
        WarVGameInfoLayer.handleRevive(owner);
    }
}
