/*
 * An RxJava Action1 for the message page's error path: it casts its argument to Throwable and
 * calls showMessageError on the PlayerMessageLayout given to create.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.Player;

import rx.functions.Action1;

final class PlayerMessageErrorAction implements Action1 {

    private final PlayerMessageLayout messageLayout;

    private PlayerMessageErrorAction(PlayerMessageLayout messageLayout) {
        this.messageLayout = messageLayout;
    }

    @Override
    public void call(Object p1) {
        messageLayout.showMessageError((Throwable) p1);
    }

    public static Action1 create(PlayerMessageLayout messageLayout) {
        return new PlayerMessageErrorAction(messageLayout);
    }
}
