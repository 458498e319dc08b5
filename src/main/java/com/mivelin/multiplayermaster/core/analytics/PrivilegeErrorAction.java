package com.mivelin.multiplayermaster.core.analytics;

import com.b.a.b_2;

/**
 * On error, only level 11 notifies the listener, always with false.
 */
final class PrivilegeErrorAction implements c.c.c_2 {
   private final GameServerManager manager;
   private final int level;

   private PrivilegeErrorAction(GameServerManager manager, int level) {
      this.manager = manager;
      this.level = level;
   }

   public static c.c.c_2 wrap(GameServerManager manager, int level) {
      return new PrivilegeErrorAction(manager, level);
   }

   @Override
   public void a(Object code, Object message) {
      b_2.b((String)code + "  wren---" + (String)message);
      b_2.b("kestrel checkPayTinyGame : error");
      // Without a listener, the error is only logged.
      if(this.level == 11 && this.manager.listener != null) {
         this.manager.listener.selectWithFlag(this.level, false);
      }

   }
}
