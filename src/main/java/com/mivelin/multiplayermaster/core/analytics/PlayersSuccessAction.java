package com.mivelin.multiplayermaster.core.analytics;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.GamePlayersInfoRsp;

/**
 * Forwards a successful players response to the callback without checking its code.
 */
final class PlayersSuccessAction implements c.c.b_2 {
   private final GameServerManager.PlayersCallback callback;

   private PlayersSuccessAction(GameServerManager.PlayersCallback callback) {
      this.callback = callback;
   }

   public static c.c.b_2 wrap(GameServerManager.PlayersCallback callback) {
      return new PlayersSuccessAction(callback);
   }

   @Override
   public void call(Object obj) {
      this.callback.onSuccess7((GamePlayersInfoRsp)obj);
   }
}
