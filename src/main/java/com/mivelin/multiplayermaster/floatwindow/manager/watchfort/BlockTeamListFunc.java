/*
 * Selects the player list of the attacking client's own team from a team snapshot.
 * onBlockStateChanged flattens this list so that each member receives the regeneration buff.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort;

import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero.HeroSelectTeamInfo;

final class BlockTeamListFunc implements rx.functions.Func1 {
    private final AttackBlockInfo info;

    private BlockTeamListFunc(AttackBlockInfo info) {
        this.info = info;
    }

    public static rx.functions.Func1 create(AttackBlockInfo info) {
        return new BlockTeamListFunc(info);
    }

    @Override
    public Object call(Object obj) {
        HeroSelectTeamInfo teamInfo = (HeroSelectTeamInfo) obj;
        // Team 1 maps to stoneTeam, and every other team number maps to witherTeam.
        return teamInfo.getTeam(this.info.clientId) == 1 ?
                teamInfo.stoneTeam : teamInfo.witherTeam;
    }
}
