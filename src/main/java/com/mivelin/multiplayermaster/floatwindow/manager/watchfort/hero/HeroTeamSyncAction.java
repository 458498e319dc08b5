/*
 * Gives one empty slot a random hero name during HeroSelectPresenter.onStop, bound to the
 * presenter and to the team info being filled. It writes the name straight into the entry, so the
 * save that follows in onStop picks it up.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.VocationManager;

final class HeroTeamSyncAction implements rx.functions.Action1 {
    private final HeroSelectPresenter presenter;
    private final HeroSelectTeamInfo teamInfo;

    private HeroTeamSyncAction(HeroSelectPresenter heroSelectPresenter, HeroSelectTeamInfo heroSelectTeamInfo) {
        this.presenter = heroSelectPresenter;
        this.teamInfo = heroSelectTeamInfo;
    }

    public static rx.functions.Action1 create(HeroSelectPresenter heroSelectPresenter, HeroSelectTeamInfo heroSelectTeamInfo) {
        return new HeroTeamSyncAction(heroSelectPresenter, heroSelectTeamInfo);
    }

    @Override
    public void call(Object heroSelectInfo) {
        HeroSelectInfo info = (HeroSelectInfo) heroSelectInfo;
        // The taken-name set is rebuilt for every slot. A clientId missing from payStatusByClient
        // counts as not paid (false), so no null Boolean is unboxed.
        info.heroName = VocationManager.getInstance().randomVocationName(presenter.getTeamHeroNames(info.clientId, teamInfo), presenter.payStatusByClient.get(info.clientId) == null ? false : presenter.payStatusByClient.get(info.clientId).booleanValue());
    }
}
