/*
 * Timer subscriber that hides the PropCardResultPopup banner when its five-second display timer
 * fires; the emitted value is ignored.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.popups;

import rx.functions.Action1;

final class HideResultAction implements Action1 {
    private final PropCardResultPopup owner;
    private HideResultAction(PropCardResultPopup owner) {
        this.owner = owner;
    }
    public static Action1 create(PropCardResultPopup owner) {
        return new HideResultAction(owner);
    }

    @Override
    public void call(Object o1) {
        owner.dismiss();
    }
}
