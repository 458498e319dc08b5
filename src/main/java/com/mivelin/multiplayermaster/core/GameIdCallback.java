/*
 * Reacts to game-destroyed notices for GamePlayer. When a notice carries the current game id while
 * hosting and not transitioning, it replaces the player's timeout subscription with a 2-second
 * interval feeding LeaveCallback.
 */
package com.mivelin.multiplayermaster.core;

import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.launcher.GameSession;

import java.util.concurrent.TimeUnit;

final class GameIdCallback implements rx.functions.Action1 {
    private final GamePlayer player;

    private GameIdCallback(GamePlayer player) {
        this.player = player;
    }

    public static rx.functions.Action1 create(GamePlayer player) {
        return new GameIdCallback(player);
    }

    @Override
    public void call(Object o) {
        Integer value = (Integer) o;
        // value is unboxed to compare with the int gameId, so a null value throws
        // NullPointerException.
        if (GameState.getInstance().isHosting() && value == GameSession.getGameInfo().gameId && !GameState.getInstance().isTransitioning()) {
            SubscriptionUtils.unsubscribeQuietly(player.timeoutSubscription3);
            player.timeoutSubscription3 = rx.Observable.interval(2L, TimeUnit.SECONDS).onBackpressureDrop().subscribeOn(rx.schedulers.Schedulers.io()).subscribe(LeaveCallback.create(player));
        }
    }
}
