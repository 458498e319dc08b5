/*
 * Base presenter for hero selection. onNext starts a session: it registers with DataCache for
 * HeroSelectTeamInfo, sends this player's pay status, then subscribes to EventBus, and onCompleted
 * undoes both registrations. While registered, any HeroSelectTeamInfo or player-list event reads
 * the cached team info asynchronously, builds a HeroSelectTeamSnapshot from it and posts that
 * snapshot as a sticky event.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.WatchFortGameStateMgr;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team.PlayerTeamInfo;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HeroSelectBasePresenter implements HeroSelectCallback<PlayerTeamInfo> {
    @Override
    public void onCompleted() {
        // Both unregistrations mirror the registrations in onNext, so this presenter
        // stops receiving events once completed.
        EventBusUtils.unregisterSubscriber(this);
        DataCache.getInstance().unregisterObserver(this, HeroSelectTeamInfo.class);
    }

    @Override
    public void onNext(PlayerTeamInfo playerTeamInfo) {
        DataCache.getInstance().registerObserver(this, HeroSelectTeamInfo.class);
        // Sends a PlayerPayInfo carrying the session id and whether WatchFortGameStateMgr reports
        // that it is running.
        FloatWatchManager.getInstance().send(new PlayerPayInfo(GameState.sessionId, WatchFortGameStateMgr.getInstance().isRunning()));
        EventBusUtils.registerSubscriber(this);
    }

    @Override
    public void onHeroSelected(String heroName) {
        // Only sends this session's choice as a HeroSelectInfo; the cached team info is not
        // changed here.
        FloatWatchManager.getInstance().send(new HeroSelectInfo(GameState.sessionId, heroName));
    }

    // Posts a fresh snapshot of both teams as a sticky event.
    private void refreshTeamInfo() {
        getTeamObservable().subscribe(HeroSelectRefreshAction.getInstance());
    }

    @Override
    public void onStop() {

    }

    public rx.Observable<HeroSelectTeamInfo> getTeamObservable() {
        // Asynchronous read of the cached team info; refreshTeamInfo subscribes to it and builds
        // the snapshot from the emitted value.
        return DataCache.getInstance().getAsync(HeroSelectTeamInfo.class);
    }

    /**
     * With sticky = true, registering also delivers the last sticky event of this type that was
     * already posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(HeroSelectTeamInfo event) {
        refreshTeamInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(List<GamePlayerInfo> event) {
        refreshTeamInfo();
    }
}
