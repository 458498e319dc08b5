package com.mivelin.multiplayermaster.core.analytics;

import com.b.a.b_2;

/**
 * Stateless shared instance; errors from disconnect reports are only logged.
 */
final class DisconnectErrorAction implements c.c.c_2 {
   private static final DisconnectErrorAction INSTANCE = new DisconnectErrorAction();

   private DisconnectErrorAction() {
   }

   public static c.c.c_2 instance() {
      return INSTANCE;
   }

   @Override
   public void a(Object code, Object message) {
      b_2.b("kestrel reportServerDisConnect error");
   }
}
