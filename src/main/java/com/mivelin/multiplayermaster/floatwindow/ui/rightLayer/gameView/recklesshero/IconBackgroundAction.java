package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero;

import c.c.b_2;

/**
 * Shows the number image for the current count on the dialog's icon.
 */
final class IconBackgroundAction implements b_2 {

    private final ReadyDialog owner;

    private IconBackgroundAction(ReadyDialog owner) {
        this.owner = owner;
    }

    public static b_2 create(ReadyDialog owner) {
        return new IconBackgroundAction(owner);
    }

    @Override public void call(Object value) {
        owner.setIconBackground((Integer) value);
    }
}
