/*
 * Extends the team-selection presenter to keep a PlayerTeamInfo in DataCache in step with two
 * inputs: WatchFortPlayerSelectTeam messages and the sticky list of game players. onStart seeds
 * the cache before registering either input, because both paths read the cached layout. Each move
 * first clears the player from all three lists and only then places it. onStop detaches both
 * inputs and then marks each idle entry of the sticky TeamPlayerGroups offline.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team;

import android.os.RemoteException;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.jni.AimJni;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.manager.ServiceHelper;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WatchFortTeamSync extends TeamSelectPresenter {

    /**
     * Overwrites the first slot equal to the player by clientId, keeping the list length so seat
     * indexes stay fixed; an absent player leaves the list unchanged.
     */
    private void replacePlayer(List<SelectTeamPlayer> oldList, SelectTeamPlayer selectTeamPlayer, SelectTeamPlayer selectTeamPlayer2) {
        int index = oldList.indexOf(selectTeamPlayer);
        if (index >= 0) {
            oldList.set(index, selectTeamPlayer2);
        }
    }

    /**
     * Idle has no seats, so the first equal entry is removed and the list shrinks instead of
     * keeping a null.
     */
    private static void removePlayer(List<SelectTeamPlayer> list, SelectTeamPlayer selectTeamPlayer) {
        int index = list.indexOf(selectTeamPlayer);
        if (index >= 0) {
            list.remove(index);
        }
    }

    // Set by stop(); team selection events are ignored afterwards.
    boolean stopped = false;


    /**
     * Team 0 appends to idle, while 1 and 2 set the seat at pos; any other team, such as -1,
     * leaves the player removed everywhere. An out-of-range pos, e.g. 3 with two seats, also only
     * removes the player. Returns the PlayerTeamInfo it changed so the caller can save it.
     */
    PlayerTeamInfo placePlayer(SelectTeamPlayer player, int team, int pos) {
        List<SelectTeamPlayer> list;
        PlayerTeamInfo info = getTeamInfo();
        removePlayer(info.idleTeam, player);
        replacePlayer(info.stoneTeam, player, null);
        replacePlayer(info.witherTeam, player, null);
        switch (team) {
            case 0:
                list = info.idleTeam;
                list.add(player);
                break;
            case 1:
                if (pos >= 0 && pos < info.stoneTeam.size()) {
                    info.stoneTeam.set(pos, player);
                }
                break;
            case 2:
                if (pos >= 0 && pos < info.witherTeam.size()) {
                    info.witherTeam.set(pos, player);
                }
                break;

        }
        return info;
    }

    private PlayerTeamInfo getTeamInfo() {
        return DataCache.getInstance().get(PlayerTeamInfo.class);
    }


    @Override
    public void onStart() {
        // A fresh layout must be in the cache before the handler and event subscriptions below can
        // call placePlayer or getTeamInfo.
        DataCache.getInstance().save(new PlayerTeamInfo());
        FloatWatchManager.getInstance().registerHandler(WatchFortPlayerSelectTeam.class, WatchFortSelectListener.of(this));
        EventBusUtils.registerSubscriber(this);
        super.onStart();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(PlayerTeamInfo event) {
        super.onEventMainThread(event);
    }

    /**
     * Reconciles the layout with the reported players: newcomers go idle and placed players
     * missing from the report are taken out of every team.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(List<GamePlayerInfo> players) {
        com.orhanobut.logger.Logger.d("---xyz---players---"+players.size());
        PlayerTeamInfo teamInfo = getTeamInfo();

        // Ids placed anywhere, with null seats dropped; collected once before any change, so both
        // passes below compare against the prior layout.
        List<String> clientIds = (List<String>) rx.Observable.merge(
                rx.Observable.from(teamInfo.stoneTeam),
                rx.Observable.from(teamInfo.witherTeam),
                rx.Observable.from(teamInfo.idleTeam)
        )
                .filter(NonNullPlayerFuncFourth.getInstance())
                .map(ClientIdOfPlayerFunc.getInstance())
                .toList()
                .toBlocking()
                .first();

        List<String> infoClientIds = (List<String>) rx.Observable.from(players)
                .map(ClientIdOfInfoFunc.getInstance())
                .toList()
                .toBlocking()
                .first();

        // Reported players not yet placed join idle. For report {A,B} and layout {A,C}: B goes
        // idle here and C is removed by the next pass.
        rx.Observable.from(players)
                .map(NonNullInfoFunc.getInstance())
                .filter(NotInListFunc.of(clientIds))
                .subscribe(AddIdleAction.of(this));


        rx.Observable.from(clientIds)
                .filter(NotInTeamFunc.of(infoClientIds))
                .subscribe(AddToUnassignedAction.of(this));
        // Saves the cached layout again once both passes have moved players.
        DataCache.getInstance().save(getTeamInfo());

        super.onEventMainThread(players);
    }

    /**
     * A negative serverId skips the service and sets the state on AimJni at once. Otherwise the
     * service is updated first and AimJni one second later on a timer, with timer errors logged. A
     * RemoteException only prints its trace and does not cancel the delayed AimJni call.
     */
    void updateServerState(int serverId, String clientId, boolean online) {
        if (serverId < 0) {
            AimJni.setPlayerOnline(clientId, online);
            return;
        }
        try {
            ServiceHelper.getService().setEnabled(serverId, online);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        rx.Observable.timer(1L, TimeUnit.SECONDS)
                .subscribe(SetPlayerOnlineAction.of(clientId, online), LogErrorAction.getInstance());
    }

    @Override
    public void onStop() {
        // Both inputs are detached before the superclass stops, so no further player events or
        // selection messages reach this object.
        EventBusUtils.unregisterSubscriber(this);
        FloatWatchManager.getInstance().removeHandler(WatchFortPlayerSelectTeam.class);
        super.onStop();
        // Each idle entry in the sticky TeamPlayerGroups is marked offline through
        // UpdateTeamAction; a missing event or idle list skips this step.
        TeamSelectPresenter.TeamPlayerGroups groups = EventBusUtils.getStickyEvent(TeamSelectPresenter.TeamPlayerGroups.class);
        if (groups != null && groups.idleTeam != null) {
            rx.Observable.from(groups.idleTeam).subscribe(UpdateTeamAction.of(this), PrintStackTraceAction.getInstance());
        }
    }

    @Override
    public void stop() {
        // Only WatchFortSelectListener reads this flag; player-list events and onStop still run
        // afterwards.
        stopped = true;
    }
}
