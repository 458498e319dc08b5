/*
 * RxJava action that clears the dialog's useBlocked flag and redraws it for each emitted item,
 * ignoring the item's value.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.popups;

import rx.functions.Action1;

final class ResetStateAction implements Action1{

    private final PropCardDialog dialog;

    private ResetStateAction(PropCardDialog dialog) {
        this.dialog = dialog;
    }

    public static Action1 create(PropCardDialog dialog){
        return new ResetStateAction(dialog);
    }

    @Override
    public void call(Object o) {
        dialog.useBlocked = false;
        dialog.refreshCards();
    }
}
