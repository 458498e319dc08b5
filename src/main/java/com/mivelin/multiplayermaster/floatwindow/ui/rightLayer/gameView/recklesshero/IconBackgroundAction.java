/*
 * Receives each countdown number on the main thread and hands it to the ready dialog, which picks
 * the matching icon drawable.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero;

import rx.functions.Action1;

final class IconBackgroundAction implements Action1 {

    private final ReadyDialog owner;

    private IconBackgroundAction(ReadyDialog owner) {
        this.owner = owner;
    }

    public static Action1 create(ReadyDialog owner) {
        return new IconBackgroundAction(owner);
    }

    @Override public void call(Object value) {
        // LongToIntFunc has already turned the value into an Integer, so this unboxing cast
        // matches.
        owner.setIconBackground((Integer) value);
    }
}
