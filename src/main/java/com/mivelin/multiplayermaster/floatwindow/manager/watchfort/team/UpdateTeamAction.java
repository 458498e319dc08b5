/*
 * Rx callback for each TeamPlayerEntry: an entry with a player reports that player's id to
 * updateServerState, otherwise -1, which sends the clientId straight to AimJni; both mark the
 * player offline.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team;

final class UpdateTeamAction implements rx.functions.Action1 {

    private final WatchFortTeamSync owner;

    private UpdateTeamAction(WatchFortTeamSync owner) {
        this.owner = owner;
    }

    public static rx.functions.Action1 of(WatchFortTeamSync owner) {
        return new UpdateTeamAction(owner);
    }

    @Override
    public void call(Object obj) {
        TeamSelectPresenter.TeamPlayerEntry teamPlayerEntry = (TeamSelectPresenter.TeamPlayerEntry) obj;
        if (teamPlayerEntry.player != null) {
            owner.updateServerState(teamPlayerEntry.player.id, teamPlayerEntry.clientId, false);
        } else {
            owner.updateServerState(-1, teamPlayerEntry.clientId, false);
        }
    }
}
