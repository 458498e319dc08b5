/*
 * A single shared error handler for the server-disconnect report made by
 * GameServerManager.reportDisconnect. It ignores the code and message it receives and only writes
 * a fixed debug log line.
 */
package com.mivelin.multiplayermaster.core.analytics;

import com.orhanobut.logger.Logger;

final class DisconnectErrorAction implements rx.functions.Action2 {
   private static final DisconnectErrorAction INSTANCE = new DisconnectErrorAction();

   private DisconnectErrorAction() {
   }

   public static rx.functions.Action2 instance() {
      return INSTANCE;
   }

   @Override
   public void call(Object code, Object message) {
      Logger.d("kestrel reportServerDisConnect error");
   }
}
