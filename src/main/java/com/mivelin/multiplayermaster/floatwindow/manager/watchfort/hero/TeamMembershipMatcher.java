package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

/**
 * Function bound to one client id; delegates to HeroSelectTeamInfo._lambda$getTeam$4.
 */
final class TeamMembershipMatcher implements c.c.f {
    private final String clientId;

    private TeamMembershipMatcher(String clientId) {
        this.clientId = clientId;
    }

    public static c.c.f create(String clientId) {
        return new TeamMembershipMatcher(clientId);
    }

    @Override
    public Object call(Object info) {
        // The stored client id is passed along with each HeroSelectInfo.
        return HeroSelectTeamInfo._lambda$getTeam$4(this.clientId, (HeroSelectInfo) info);
    }
}
