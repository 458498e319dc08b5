/*
 * Forwards every emission of the game-players request straight to onSuccess7, cast to
 * GamePlayersInfoRsp. It checks no response code, unlike the package and shop success actions.
 */
package com.mivelin.multiplayermaster.core.analytics;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.GamePlayersInfoRsp;

final class PlayersSuccessAction implements rx.functions.Action1 {
   private final GameServerManager.PlayersCallback callback;

   private PlayersSuccessAction(GameServerManager.PlayersCallback callback) {
      this.callback = callback;
   }

   public static rx.functions.Action1 wrap(GameServerManager.PlayersCallback callback) {
      return new PlayersSuccessAction(callback);
   }

   @Override
   public void call(Object obj) {
      this.callback.onSuccess7((GamePlayersInfoRsp)obj);
   }
}
