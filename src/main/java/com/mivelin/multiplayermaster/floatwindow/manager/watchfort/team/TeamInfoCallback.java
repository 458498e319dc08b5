/*
 * Receives a PlayerTeamInfo from the presenter's cached team-info observable and passes it to
 * TeamSelectPresenter.postTeamGroups, together with the player list captured at creation, so a
 * newly arrived player list is joined with the latest team assignment.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team;

import java.util.List;

import rx.functions.Action1;

final class TeamInfoCallback implements Action1 {

    private final TeamSelectPresenter presenter;
    private final List players;

    private TeamInfoCallback(TeamSelectPresenter presenter, List players) {
        this.presenter = presenter;
        this.players = players;
    }

    public static Action1 create(TeamSelectPresenter presenter, List players){
        return new TeamInfoCallback(presenter, players);
    }

    @Override
    public void call(Object o) {
        // An unchecked cast: anything other than a PlayerTeamInfo emitted here throws
        // ClassCastException.
        PlayerTeamInfo teamInfo = (PlayerTeamInfo) o;
        presenter.postTeamGroups(teamInfo, players);
    }
}
