package com.mivelin.multiplayermaster.floatwindow.manager.endless.popups;

import c.c.b_2;

/**
 * This callback runs after a respawn event and makes the respawn card unavailable again.
 */
final class ResetStateAction implements b_2{

    private final PropCardDialog dialog;

    private ResetStateAction(PropCardDialog dialog) {
        this.dialog = dialog;
    }

    public static b_2 create(PropCardDialog dialog){
        return new ResetStateAction(dialog);
    }

    @Override
    public void call(Object o) {
        dialog.useBlocked = false;
        dialog.refreshCards();
    }
}
