/*
 * Holds one client id so that a static two-argument HeroSelectTeamInfo check can be used as an
 * RxJava Func1. It is created per client id and casts each element to HeroSelectInfo.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

/**
 * Function bound to one client id; delegates to HeroSelectTeamInfo.isStoneClient.
 */
final class TeamMembershipMatcher implements rx.functions.Func1 {
    private final String clientId;

    private TeamMembershipMatcher(String clientId) {
        this.clientId = clientId;
    }

    public static rx.functions.Func1 create(String clientId) {
        return new TeamMembershipMatcher(clientId);
    }

    @Override
    public Object call(Object info) {
        return HeroSelectTeamInfo.isStoneClient(this.clientId, (HeroSelectInfo) info);
    }
}
