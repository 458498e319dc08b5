/*
 * Builds the data for the team selection view by joining team assignments (PlayerTeamInfo, held in
 * DataCache) with the player list into TeamPlayerGroups, and posts the result as a sticky EventBus
 * event. onStart registers with the cache and the event bus, and onStop undoes both, so the two
 * must be called in pairs. Two sticky main-thread subscribers rebuild the groups when either input
 * changes. New team info is paired with PlayerListManager's current players. A new player list
 * reads team info from the cache asynchronously through TeamInfoCallback. setTeamPosition sends
 * the local player's chosen team and slot through FloatWatchManager.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

import java.util.List;

import rx.Observable;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeamSelectPresenter implements TeamController {

    /**
     * Holds one list for each team in PlayerTeamInfo, and each list keeps the order of its source
     * list.
     */
    public static class TeamPlayerGroups {
        public List<TeamPlayerEntry> idleTeam;

        public List<TeamPlayerEntry> stoneTeam;

        public List<TeamPlayerEntry> witherTeam;
    }

    /**
     * Copies clientId and avatarUrl from the team slot, and player holds whatever the client-id
     * lookup returned for that slot.
     */
    public static class TeamPlayerEntry {
        public GamePlayerInfo player;
        public String clientId;
        public String avatarUrl;

        TeamPlayerEntry(SelectTeamPlayer stPlayer, GamePlayerInfo player) {
            this.player = player;
            this.clientId = stPlayer.clientId;
            this.avatarUrl = stPlayer.avatarUrl;
        }
    }

    TeamSelectPresenter() {

    }

    @Override
    public void onStart() {
        DataCache cache = DataCache.getInstance();
        cache.registerObserver(this, PlayerTeamInfo.class);

        EventBusUtils.registerSubscriber(this);
    }

    void postTeamGroups(PlayerTeamInfo teamInfo, List<GamePlayerInfo> players) {
        TeamPlayerGroups groups = new TeamPlayerGroups();

        // toBlocking().first() waits for toList to finish, so all three lists are built before the
        // post below. Each list has the same length as its source: for example, an idleTeam with 2
        // slots gives a 2-entry list.
        groups.idleTeam =
                (List) Observable
                        .from(teamInfo.idleTeam)
                        .map(SelectTeamPlayerMapper.create(players))
                        .toList()
                        .toBlocking()
                        .first();

        groups.stoneTeam =
                (List) Observable
                        .from(teamInfo.stoneTeam)
                        .map(SelectTeamPlayerMapper.create(players))
                        .toList()
                        .toBlocking()
                        .first();

        groups.witherTeam =
                (List) Observable
                        .from(teamInfo.witherTeam)
                        .map(SelectTeamPlayerMapper.create(players))
                        .toList()
                        .toBlocking()
                        .first();

        // Because the event is sticky, the latest grouping stays on the bus, and a subscriber that
        // registers later still receives it.
        EventBusUtils.postStickyEvent(groups);
    }

    @Override
    public void stop() {

    }

    @Override
    public void setTeamPosition(int teamNum, int position) {
        // The session id and avatar come from static GameState. teamNum selects the team and
        // position selects the slot inside it.
        WatchFortPlayerSelectTeam selectTeam = new WatchFortPlayerSelectTeam(GameState.sessionId, GameState.personalInfo.getAvatarUrl(), teamNum, position);
        FloatWatchManager.getInstance().send(selectTeam);
    }

    public Observable<PlayerTeamInfo> teamInfoObservable() {
        DataCache cache = DataCache.getInstance();
        return cache.getAsync(PlayerTeamInfo.class);
    }

    @Override
    public void onStop() {
        EventBusUtils.unregisterSubscriber(this);

        DataCache cache = DataCache.getInstance();
        cache.unregisterObserver(this, PlayerTeamInfo.class);
    }

    /**
     * sticky = true delivers the last posted PlayerTeamInfo as soon as onStart registers, so the
     * groups are built without waiting for the next update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(PlayerTeamInfo event) {
        List<GamePlayerInfo> players = PlayerListManager.getInstance().getPlayers();
        postTeamGroups(event, players);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(List<GamePlayerInfo> players) {
        // Each delivery makes a new subscription to the cache, and the returned Subscription is
        // not kept.
        Logger.i("---dev---onEventMainThread1---" + players.size());
        teamInfoObservable()
                .subscribe(TeamInfoCallback.create(this, players));
    }
}
