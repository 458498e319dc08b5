/*
 * Maps a team snapshot to whether the AttackBlockInfo's client and the local session are on the
 * same team. BooleanIdentityFunc then filters on the result.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort;

import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero.HeroSelectTeamInfo;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

final class SameTeamFunc implements rx.functions.Func1 {
    private final AttackBlockInfo info;

    private SameTeamFunc(AttackBlockInfo info) {
        this.info = info;
    }

    public static rx.functions.Func1 create(AttackBlockInfo info) {
        return new SameTeamFunc(info);
    }

    @Override
    public Object call(Object obj) {
        HeroSelectTeamInfo teamInfo = (HeroSelectTeamInfo) obj;
        // Compares the two getTeam results as ints; the boolean is autoboxed to satisfy the Func1
        // return type.
        return teamInfo.getTeam(this.info.clientId) == teamInfo.getTeam(GameState.sessionId);
    }
}
