package com.mivelin.multiplayermaster.floatwindow.players;

import c.c_2;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.jni.AimJni;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Reconciles one service result with the native name map and publishes the list if it changed.
 */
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

            owner.displayPlayers = owner.copyPlayers(players);
            owner.reportPlayers(players);

            // Results arriving after polling stopped only refresh the snapshot and are not merged.
            if (!SubscriptionUtils.isNullOrUnsubscribed(owner.refreshSubscription)) {
                TreeMap<String, String> nameMap = AimJni.getNameMap();

                // Keyed by clientId, so TreeMap order sets the published list order.
                final TreeMap<String, GamePlayerInfo> playerMap = new TreeMap<>();

                // Players whose clientId is already named natively are adopted first.
                c_2.a(players)
                        .b(ClientIdMapFilter.create(nameMap))
                        .b(PlayerJoinAction.create(owner, nameMap, playerMap));

                // Adopted clientIds leave nameMap and players, so the later steps see only
                // unmatched ones.
                c_2.a(playerMap.keySet()).b(RemoveMissingAction.create(nameMap, players, playerMap));

                // Copy the keys because ResolveClientAction removes from nameMap while iterating.
                ArrayList<String> tempClientIds = new ArrayList<>();
                c_2.a(nameMap.keySet()).b(AddToListAction.create(tempClientIds));

                c_2.a(tempClientIds).b(ResolveClientAction.create(owner, players, nameMap, playerMap));

                // Leftover names mean some clients are not yet linked to a player, so keep
                // polling; otherwise stop.
                if (!nameMap.isEmpty()) {
                    owner.needsRefresh = true;
                    c_2.a(nameMap.entrySet()).b(PutEntryAction.create(playerMap));
                } else {
                    owner.needsRefresh = false;
                    SubscriptionUtils.unsubscribeQuietly(owner.refreshSubscription);
                }

                List<GamePlayerInfo> newList = (List<GamePlayerInfo>)c_2.a(playerMap.entrySet())
                        .e(EntryValueFunc.getInstance())
                        .m()
                        .l()
                        .b();
                if (!owner.isSamePlayerList(owner.players, newList)) {
                    owner.players = newList;
                    owner.saveNamesMap(newList);
                    EventBusUtils.postStickyEvent(owner.players);
                } else {
                    com.b.a.b_2.e("Player list has not change.");
                }
            }
        }
    }
}
