/*
 * Decides when a player session treats the host's game as over; GameIdCallback's 2-second interval
 * drives it.
 */
package com.mivelin.multiplayermaster.core;

import com.mivelin.multiplayermaster.core.analytics.GameServerManager;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.mainexport.UmengReporter;

final class LeaveCallback implements rx.functions.Action1 {
    private final GamePlayer player;

    private LeaveCallback(GamePlayer player) {
        this.player = player;
    }

    public static rx.functions.Action1 create(GamePlayer player) {
        return new LeaveCallback(player);
    }

    @Override
    public void call(Object o) {
        // The tick count from Observable.interval, starting at 0.
        Long interval = (Long) o;
        // From tick value 6 (about 14 s at 2 s spacing), a joined player re-reports game info, a
        // hosting one finishes the game, and the timer is cancelled either way. Before that, any
        // tick while not joined finishes the game and cancels at once.
        if (interval > 5) {
            if (GameState.getInstance().isJoined()) {
                player.reportGameInfo();
            } else if (GameState.getInstance().isHosting()) {
                GameServerManager.getInstance().onGameFinished();
                UmengReporter.reportPlayerJoinGame("3-4_host_leave");
            }
            SubscriptionUtils.unsubscribeQuietly(player.timeoutSubscription3);
        } else if (!GameState.getInstance().isJoined()) {
            GameServerManager.getInstance().onGameFinished();
            SubscriptionUtils.unsubscribeQuietly(player.timeoutSubscription3);
            UmengReporter.reportPlayerJoinGame("3-4_host_leave");
        }
    }
}
