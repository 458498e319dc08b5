/*
 * Wraps each emitted client id in a new SelectTeamPlayer and has the owner move it to the idle
 * list, team 0, where position is ignored.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team;

final class AddIdleAction implements rx.functions.Action1 {
    private final WatchFortTeamSync owner;

    private AddIdleAction(WatchFortTeamSync owner) {
        this.owner = owner;
    }

    public static rx.functions.Action1 of(WatchFortTeamSync owner) {
        return new AddIdleAction(owner);
    }

    @Override
    public void call(Object obj) {
        owner.placePlayer(new SelectTeamPlayer((String) obj), 0, -1);
    }
}
