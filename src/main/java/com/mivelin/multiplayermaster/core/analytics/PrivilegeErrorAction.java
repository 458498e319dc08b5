/*
 * Handles a failed privilege request from submitScore. It logs the code and message, and only when
 * the level is 11 and a listener is set does it report selectWithFlag(11, false). Other levels get
 * no listener call.
 */
package com.mivelin.multiplayermaster.core.analytics;

import com.orhanobut.logger.Logger;

final class PrivilegeErrorAction implements rx.functions.Action2 {
   private final GameServerManager manager;
   private final int level;

   private PrivilegeErrorAction(GameServerManager manager, int level) {
      this.manager = manager;
      this.level = level;
   }

   public static rx.functions.Action2 wrap(GameServerManager manager, int level) {
      return new PrivilegeErrorAction(manager, level);
   }

   @Override
   public void call(Object code, Object message) {
      // code and message must both be Strings, because of these casts.
      Logger.d((String)code + "  wren---" + (String)message);
      Logger.d("kestrel checkPayTinyGame : error");
      if(this.level == 11 && this.manager.listener != null) {
         this.manager.listener.selectWithFlag(this.level, false);
      }

   }
}
