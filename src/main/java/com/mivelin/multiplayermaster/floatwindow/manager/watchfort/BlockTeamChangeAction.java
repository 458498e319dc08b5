/*
 * Action bound to one AttackBlockInfo that passes it, together with each emitted
 * HeroSelectTeamInfo, to the static WatchFortGameStateMgr.reportBlockAttack.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort;

import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero.HeroSelectTeamInfo;

final class BlockTeamChangeAction implements rx.functions.Action1 {
    private final AttackBlockInfo info;

    private BlockTeamChangeAction(AttackBlockInfo info) {
        this.info = info;
    }

    public static rx.functions.Action1 create(AttackBlockInfo info) {
        return new BlockTeamChangeAction(info);
    }

    @Override
    public void call(Object obj) {
        // The emitted value is cast, so the source must emit HeroSelectTeamInfo or a
        // ClassCastException is thrown.
        WatchFortGameStateMgr.reportBlockAttack(this.info, (HeroSelectTeamInfo) obj);
    }
}
