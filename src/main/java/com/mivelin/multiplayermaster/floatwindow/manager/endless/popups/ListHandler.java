/*
 * Subscriber that passes each emitted player list to GameOverPopup.updatePlayers, casting the
 * value to a raw List.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.popups;

import java.util.List;

import rx.functions.Action1;

final class ListHandler implements Action1 {
    private final GameOverPopup owner;
    private ListHandler(GameOverPopup owner) {
        this.owner = owner;
    }
    public static Action1 create(GameOverPopup owner) {
        return new ListHandler(owner);
    }

    @Override
    public void call(Object o1) {
        owner.updatePlayers((List) o1);
    }
}
