/*
 * Keeps the hero assignment for both teams in DataCache. onNext stores a HeroSelectTeamInfo built
 * from the team info and registers FloatWatchManager handlers: incoming HeroSelectInfo requests go
 * through requestHeroName and are then saved, and PlayerPayInfo goes to PlayerPayHandler. onStop
 * gives each empty slot a name from VocationManager, based on the team's taken names and the
 * player's pay status, then saves again. Team number 1 selects the stone list and any other number
 * selects the wither list.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team.PlayerTeamInfo;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HeroSelectPresenter extends HeroSelectBasePresenter {
    /**
     * Pay status per clientId, written by storePayInfo. HeroTeamSyncAction reads a missing key as
     * not paid.
     */
    android.support.v4.util.ArrayMap<String, Boolean> payStatusByClient = new android.support.v4.util.ArrayMap();

    /**
     * Collects the hero names already taken in the team that contains clientId.
     */
    final Set<String> getTeamHeroNames(final String clientId, final HeroSelectTeamInfo teamInfo) {
        rx.Observable observable = rx.Observable.from(teamInfo.getTeam(clientId) == 1 ? teamInfo.stoneTeam : teamInfo.witherTeam);
        rx.observables.BlockingObservable teamCollection;
        teamCollection = observable.filter(HasHeroNameFilter.getInstance())
                .map(HeroNameOfMapper.getInstance())
                .toList()
                .map(SortedSetFunc.getInstance())
                .toBlocking();
        // toBlocking().first() waits for the single value produced by toList and the final map. An
        // empty team still yields one empty list, so first() has an item to return.
        Set team = (Set)teamCollection.first();
        return team;
    }

    /**
     * The entries of team 1 (stone) or of any other team number (wither).
     */
    static List<HeroSelectInfo> teamOf(HeroSelectTeamInfo teamInfo, Integer team) {
        return team == 1 ? teamInfo.stoneTeam : teamInfo.witherTeam;
    }

    static Boolean hasHeroName(HeroSelectInfo info) {
        return !org.apache.commons.lang3.StringUtils.isEmpty(info.heroName);
    }

    static String heroNameOf(HeroSelectInfo info) {
        return info.heroName;
    }

    static Boolean isSameClient(HeroSelectInfo request, HeroSelectInfo entry) {
        return org.apache.commons.lang3.StringUtils.equals(request.clientId, entry.clientId);
    }

    static void applyHeroName(HeroSelectInfo request, HeroSelectInfo entry) {
        entry.heroName = request.heroName;
    }

    static void storePayInfo(HeroSelectPresenter presenter, PlayerPayInfo info) {
        presenter.payStatusByClient.put(info.clientId, info.isPay);
    }

    final HeroSelectTeamInfo getTeamInfo() {
        return DataCache.getInstance().get(HeroSelectTeamInfo.class);
    }

    final void requestHeroName(HeroSelectInfo info) {
        // Ignores the request when an entry of the requester's team already holds that hero name.
        if (!isHeroNameAssigned(info)) {
            HeroSelectTeamInfo teamInfo = getTeamInfo();
            // Maps the requester's team number with TeamIndexMapper, flattens the result and keeps
            // only the first entry SameClientMatcher accepts, passing it to HeroSelectInfoAction.
            // Errors go to PrintErrorHandler instead of being thrown.
            rx.Observable.just(Integer.valueOf(teamInfo.getTeam(info.clientId)))
                    .map(TeamIndexMapper.of(teamInfo))
                    .flatMap(ListToObservable.getInstance())
                    .takeFirst(SameClientMatcher.of(info))
                    .subscribe(HeroSelectInfoAction.of(info), PrintErrorHandler.getInstance());
        }
    }

    // True when an entry of the player's team already has the requested hero name.
    private boolean isHeroNameAssigned(final HeroSelectInfo info) {
        HeroSelectTeamInfo teamInfo = getTeamInfo();
        // firstOrDefault yields the first entry whose name equals the request's, or null, and
        // NonNullInfoFilter turns that into true or false. Example: team [A:null, B:"x"], request
        // "x" hits B and gives true; a request with a null name hits A and also gives true.
        boolean assigned = (Boolean)rx.Observable.just(Integer.valueOf(teamInfo.getTeam(info.clientId)))
                .map(TeamSelectAction.of(teamInfo))
                .flatMap(ListFlattener.getInstance())
                .firstOrDefault((Object) null, HeroMatchFunc.create(info))
                .map(NonNullInfoFilter.getInstance())
                .toBlocking()
                .first();
        return assigned;
    }

    @Override
    public void onCompleted() {
        FloatWatchManager.getInstance().removeHandler(HeroSelectInfo.class);
        super.onCompleted();
    }

    @Override
    public void onNext(PlayerTeamInfo playerTeamInfo) {
        if (playerTeamInfo != null) {
            DataCache.getInstance().save(new HeroSelectTeamInfo(playerTeamInfo));
        }

        // Registered before super.onNext, so both handlers are in place by the time the base class
        // sends this player's PlayerPayInfo.
        FloatWatchManager.getInstance().registerHandler(HeroSelectInfo.class, HeroInfoUpdateListener.create(this));
        FloatWatchManager.getInstance().registerHandler(PlayerPayInfo.class, PlayerPayHandler.of(this));
        super.onNext(playerTeamInfo);
    }

    // Gives a hero to every player of both teams who has none yet, then stores the result.
    @Override
    public void onStop() {
        HeroSelectTeamInfo teamInfo = getTeamInfo();
        // Stone entries run before wither entries, one at a time. HeroTeamSyncAction writes into
        // the same teamInfo that getTeamHeroNames reads, so a slot filled earlier counts as taken
        // for later teammates. A thrown error is printed and stops the remaining entries.
        rx.Observable.concat(rx.Observable.from(teamInfo.stoneTeam), rx.Observable.from(teamInfo.witherTeam)).filter(EmptyHeroNameCheck.getInstance()).subscribe(HeroTeamSyncAction.create(this, teamInfo), StackTracePrinter.getInstance());
        DataCache.getInstance().save(teamInfo);
    }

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
