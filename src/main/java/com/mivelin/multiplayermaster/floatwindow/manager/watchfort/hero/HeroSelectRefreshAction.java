/*
 * Final action of refreshTeamInfo: it wraps the emitted HeroSelectTeamInfo in a
 * HeroSelectTeamSnapshot and posts it as a sticky EventBus event, replacing the previous sticky
 * snapshot for later subscribers.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;

final class HeroSelectRefreshAction implements rx.functions.Action1 {
    private static final HeroSelectRefreshAction INSTANCE = new HeroSelectRefreshAction();

    private HeroSelectRefreshAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object teamInfo) {
        EventBusUtils.postStickyEvent(new HeroSelectTeamSnapshot((HeroSelectTeamInfo) teamInfo));
    }
}
