package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team;

/**
 * Uses a bare id-only player, which is enough because equality compares only clientId.
 */
final class AddToUnassignedAction implements rx.functions.Action1 {

    private final WatchFortTeamSync owner;

    private AddToUnassignedAction(WatchFortTeamSync owner) {
        this.owner = owner;
    }

    public static rx.functions.Action1 of(WatchFortTeamSync owner) {
        return new AddToUnassignedAction(owner);
    }

    @Override
    public void call(Object obj) {
        // team -1 takes the player out of every team without adding it anywhere
        owner.placePlayer(new SelectTeamPlayer((String) obj), -1, -1);
    }
}
