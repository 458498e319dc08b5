package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team.PlayerTeamInfo;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter that also stores team info, handles incoming messages and assigns heroes on stop.
 */
class HeroSelectPresenter extends HeroSelectBasePresenter {
    /**
     * Pay flags keyed by client id. A missing key is read as false when a random hero is chosen.
     */
    android.support.v4.f.a_2<String, Boolean> payStatusByClient = new android.support.v4.f.a_2();

    /**
     * Collects the client ids of the team that contains clientId.
     */
    final Set<String> getTeamClientIds(final String clientId, final HeroSelectTeamInfo teamInfo) {
        // Team index 1 selects the stone team; any other value selects the wither team.
        c.c_2 observable = c.c_2.a(teamInfo.getTeam(clientId) == 1 ? teamInfo.stoneTeam : teamInfo.witherTeam);
        c.c_2 teamCollection;
        teamCollection = observable.b(HeroSelectInfoMapper.getInstance())
                .e(HeroTeamMapper.getInstance())
                .m()
                .e(SortedSetFunc.getInstance())
                .l();
        Set team = (Set)teamCollection.b();
        return team;
    }

    final HeroSelectTeamInfo getTeamInfo() {
        // Synchronous cache read. Callers below dereference the result, so team info must already
        // be stored.
        return DataCache.getInstance().get(HeroSelectTeamInfo.class);
    }

    /**
     * Applies a hero choice only if nobody on the player's team already holds that name.
     */
    final void requestHeroName(HeroSelectInfo info) {
        if (!isHeroNameAssigned(info)) {
            HeroSelectTeamInfo teamInfo = getTeamInfo();
            c.c_2.a(Integer.valueOf(teamInfo.getTeam(info.clientId)))
                    .e(TeamIndexMapper.of(teamInfo))
                    .d(ListToObservable.getInstance())
                    .c(HeroSelectInfoCombiner.of(info))
                    .a(HeroSelectInfoAction.of(info), PrintErrorHandler.getInstance());
        }
    }

    // True when an entry of the player's team already has the requested hero name.
    private boolean isHeroNameAssigned(final HeroSelectInfo info) {
        HeroSelectTeamInfo teamInfo = getTeamInfo();
        boolean assigned = (Boolean)c.c_2.a(Integer.valueOf(teamInfo.getTeam(info.clientId)))
                .e(TeamSelectAction.of(teamInfo))
                .d(ListFlattener.getInstance())
                .a((Object) null, HeroMatchFunc.create(info))
                .e(NonNullInfoFilter.getInstance())
                .l()
                .b();
        return assigned;
    }

    /**
     * The handler is removed first, so no message is applied after the subscriptions are torn
     * down.
     */
    @Override
    public void onCompleted() {
        FloatWatchManager.getInstance().removeHandler(HeroSelectInfo.class);
        super.onCompleted();
    }

    @Override
    public void onPlayerTeamReady(PlayerTeamInfo playerTeamInfo) {
        // A null team leaves the cached team info as it was.
        if (playerTeamInfo != null) {
            DataCache.getInstance().store(new HeroSelectTeamInfo(playerTeamInfo));
        }

        // Handlers are registered before super sends the pay info, so replies are not missed.
        FloatWatchManager.getInstance().registerHandler(HeroSelectInfo.class, HeroInfoUpdateListener.create(this));
        FloatWatchManager.getInstance().registerHandler(PlayerPayInfo.class, PlayerPayHandler.of(this));
        super.onPlayerTeamReady(playerTeamInfo);
    }

    // Gives a hero to every player of both teams who has none yet, then stores the result.
    @Override
    public void onStop() {
        HeroSelectTeamInfo teamInfo = getTeamInfo();
        // Errors are printed and do not stop the store that follows.
        c.c_2.b(c.c_2.a(teamInfo.stoneTeam), c.c_2.a(teamInfo.witherTeam)).b(EmptyHeroNameCheck.getInstance()).a(HeroTeamSyncAction.create(this, teamInfo), StackTracePrinter.getInstance());
        // The mutated team info is stored, so observers see the assigned heroes.
        DataCache.getInstance().store(teamInfo);
    }

    /**
     * Overridden to drop stickiness here; the base methods are marked sticky.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HeroSelectTeamInfo validTeamInfo) {
        super.onEventMainThread(validTeamInfo);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(List<GamePlayerInfo> event) {
        super.onEventMainThread(event);
    }
}
