/*
 * Rx function holding one client id given to create. Each call hands that id and the incoming
 * HeroSelectInfo to HeroSelectTeamInfo.isStoneHeroClient and returns its result unchanged, keeping
 * no other state.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

/**
 * Function bound to one client id; delegates to HeroSelectTeamInfo.isStoneHeroClient.
 */
final class StoneHeroClientMatcher implements rx.functions.Func1 {
    private final String clientId;

    private StoneHeroClientMatcher(String clientId) {
        this.clientId = clientId;
    }

    public static rx.functions.Func1 create(String clientId) {
        return new StoneHeroClientMatcher(clientId);
    }

    @Override
    public Object call(Object info) {
        // The stored client id is passed along with each HeroSelectInfo.
        return HeroSelectTeamInfo.isStoneHeroClient(this.clientId, (HeroSelectInfo) info);
    }
}
