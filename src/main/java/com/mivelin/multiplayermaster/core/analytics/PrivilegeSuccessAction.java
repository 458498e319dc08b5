/*
 * Handles the privilege response from submitScore. For code 200 with a non-empty list, it passes
 * the first entry's isPrivilege to selectWithFlag with the level. Otherwise only level 11 gets
 * false; for example, level 5 with code 500 calls nothing, while level 11 gets false. Every path
 * needs a non-null listener.
 */
package com.mivelin.multiplayermaster.core.analytics;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.MiniGamePrivilegeRsp;

import java.util.List;

final class PrivilegeSuccessAction implements rx.functions.Action1 {
   private final GameServerManager manager;
   private final int level;

   private PrivilegeSuccessAction(GameServerManager manager, int level) {
      this.manager = manager;
      this.level = level;
   }

   public static rx.functions.Action1 wrap(GameServerManager manager, int level) {
      return new PrivilegeSuccessAction(manager, level);
   }

   @Override
   public void call(Object obj) {
      MiniGamePrivilegeRsp ret = (MiniGamePrivilegeRsp)obj;
      List privilegeData = ret.getData();
      Logger.d("kestrel checkPayTinyGame : " + privilegeData.size());
      // Only the first entry of the list is read, even when the response holds several.
      if(ret.code == 200 && ret.getData().size() > 0) {
         if(this.manager.listener != null) {
            this.manager.listener.selectWithFlag(this.level, ((MiniGamePrivilegeRsp.DataBean)privilegeData.get(0)).isPrivilege());
         }
      } else if(this.level == 11 && this.manager.listener != null) {
         this.manager.listener.selectWithFlag(this.level, false);
      }

   }
}
