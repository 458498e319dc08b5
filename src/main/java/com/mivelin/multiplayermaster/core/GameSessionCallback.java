/*
 * Subscriber for killGameAndRun's 100 ms ticks. Once the game has stopped or the tick index passes
 * 10, it cancels the session's polling subscription and runs the deferred action.
 */
package com.mivelin.multiplayermaster.core;

import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;

final class GameSessionCallback implements rx.functions.Action1 {
  private final GameSessionBase session;
  private final Runnable action;

  private GameSessionCallback(GameSessionBase session, Runnable action) {
    this.session = session;
    this.action = action;
  }

  public static rx.functions.Action1 create(GameSessionBase session, Runnable action) {
    return new GameSessionCallback(session, action);
  }

  @Override
  public void call(Object o) {
    Long l = (Long) o;
    // Ticks count from 0, so l > 10 first holds on the 12th tick, about 1.2 s in.
    if (!McLauncher.isMinecraftRunning() || l > 10L) {
      SubscriptionUtils.unsubscribeQuietly(session.subscription);
      action.run();
    }
  }
}
