/*
 * A single shared success handler for the server-disconnect report. It ignores the emitted value
 * and only writes a fixed debug log line, so nothing else reacts when the report succeeds.
 */
package com.mivelin.multiplayermaster.core.analytics;

import com.orhanobut.logger.Logger;

final class DisconnectSuccessAction implements rx.functions.Action1 {
   private static final DisconnectSuccessAction INSTANCE = new DisconnectSuccessAction();

   private DisconnectSuccessAction() {
   }

   public static rx.functions.Action1 instance() {
      return INSTANCE;
   }

   @Override
   public void call(Object obj) {
      Logger.d("kestrel reportServerDisConnect success");
   }
}
