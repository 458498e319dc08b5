/*
 * Maps a team snapshot to the localized name of the team that the AttackBlockInfo's client belongs
 * to. WatchFortManager.onBlockStateChanged feeds this name to TeamDestroyedNotifier.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort;

import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero.HeroSelectTeamInfo;
import com.mivelin.multiplayermaster.mainexport.AppContext;

final class AttackTeamNameFunc implements rx.functions.Func1 {
    private final AttackBlockInfo info;

    private AttackTeamNameFunc(AttackBlockInfo info) {
        this.info = info;
    }

    public static rx.functions.Func1 create(AttackBlockInfo info) {
        return new AttackTeamNameFunc(info);
    }

    @Override
    public Object call(Object obj) {
        HeroSelectTeamInfo teamInfo = (HeroSelectTeamInfo) obj;
        // Team 1 gives the watch_fort_team_order string, and any other team number gives
        // watch_fort_team_wither.
        return teamInfo.getTeam(this.info.clientId) == 1 ? AppContext.getApplication().getString(AppResources.StringRes.watch_fort_team_order) : AppContext.getApplication().getString(AppResources.StringRes.watch_fort_team_wither);
    }
}
