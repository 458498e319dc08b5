package com.mivelin.multiplayermaster.core.analytics;

import com.b.a.b_2;

/**
 * Stateless, so a single shared instance serves all disconnect reports.
 */
final class DisconnectSuccessAction implements c.c.b_2 {
   private static final DisconnectSuccessAction INSTANCE = new DisconnectSuccessAction();

   private DisconnectSuccessAction() {
   }

   public static c.c.b_2 instance() {
      return INSTANCE;
   }

   @Override
   public void call(Object obj) {
      // The outcome is only logged.
      b_2.b("kestrel reportServerDisConnect success");
   }
}
