/*
 * Reconciles one loaded player list with the native client id to name map and publishes the
 * result. Players whose client id is in the map are matched first, remaining names are matched by
 * display name, and names still unmatched become placeholder entries. The sorted result replaces
 * the manager's list only when it differs.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

import rx.Observable;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.jni.AimJni;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

final class PlayerListUpdater implements PlayerListManager.PlayersCallback {
    private final PlayerListManager owner;

    private PlayerListUpdater(PlayerListManager owner) {
        this.owner = owner;
    }

    public static PlayerListManager.PlayersCallback create(PlayerListManager owner) {
        return new PlayerListUpdater(owner);
    }

    @Override
    public void onPlayersLoaded(List p) {
        if (p != null) {
            List<GamePlayerInfo> players = (List<GamePlayerInfo>)p;

            // The copy is taken before reportPlayers may append this user's own entry to players.
            owner.displayPlayers = owner.copyPlayers(players);
            owner.reportPlayers(players);

            // Skipped once the refresh timer is cancelled, so results arriving after that change
            // nothing.
            if (!SubscriptionUtils.isNullOrUnsubscribed(owner.refreshSubscription)) {
                TreeMap<String, String> nameMap = AimJni.getNameMap();

                final TreeMap<String, GamePlayerInfo> playerMap = new TreeMap<>();

                Observable.from(players)
                        .filter(ClientIdMapFilter.create(nameMap))
                        .subscribe(PlayerJoinAction.create(owner, nameMap, playerMap));

                // Drops already matched client ids from nameMap and their players from players, so
                // the later steps see only leftovers.
                Observable.from(playerMap.keySet()).subscribe(RemoveMissingAction.create(nameMap, players, playerMap));

                // Keys are copied first because ResolveClientAction removes from nameMap, and
                // removing from a TreeMap while walking its key set would throw.
                ArrayList<String> tempClientIds = new ArrayList<>();
                Observable.from(nameMap.keySet()).subscribe(AddToListAction.create(tempClientIds));

                Observable.from(tempClientIds).subscribe(ResolveClientAction.create(owner, players, nameMap, playerMap));

                // Leftover names keep polling on and become placeholders; an empty map means all
                // names are matched, so the timer stops.
                if (!nameMap.isEmpty()) {
                    owner.needsRefresh = true;
                    Observable.from(nameMap.entrySet()).subscribe(PutEntryAction.create(playerMap));
                } else {
                    owner.needsRefresh = false;
                    SubscriptionUtils.unsubscribeQuietly(owner.refreshSubscription);
                }

                // Values come out in TreeMap order, so the list is sorted by client id.
                List<GamePlayerInfo> newList = (List<GamePlayerInfo>)Observable.from(playerMap.entrySet())
                        .map(EntryValueFunc.getInstance())
                        .toList()
                        .toBlocking()
                        .first();
                if (!owner.isSamePlayerList(owner.players, newList)) {
                    owner.players = newList;
                    owner.saveNamesMap(newList);
                    EventBusUtils.postStickyEvent(owner.players);
                } else {
                    com.orhanobut.logger.Logger.e("Player list has not change.");
                }
            }
        }
    }
}
