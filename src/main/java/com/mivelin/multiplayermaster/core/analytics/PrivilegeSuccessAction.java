package com.mivelin.multiplayermaster.core.analytics;

import com.b.a.b_2;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.MiniGamePrivilegeRsp;

import java.util.List;

final class PrivilegeSuccessAction implements c.c.b_2 {
   private final GameServerManager manager;
   private final int level;

   private PrivilegeSuccessAction(GameServerManager manager, int level) {
      this.manager = manager;
      this.level = level;
   }

   public static c.c.b_2 wrap(GameServerManager manager, int level) {
      return new PrivilegeSuccessAction(manager, level);
   }

   @Override
   public void call(Object obj) {
      MiniGamePrivilegeRsp ret = (MiniGamePrivilegeRsp)obj;
      List privilegeData = ret.getData();
      // getData is dereferenced before the code check, so it must not be null.
      b_2.b("kestrel checkPayTinyGame : " + privilegeData.size());
      if(ret.code == 200 && ret.getData().size() > 0) {
         if(this.manager.listener != null) {
            this.manager.listener.selectWithFlag(this.level, ((MiniGamePrivilegeRsp.DataBean)privilegeData.get(0)).isPrivilege());
         }
      } else if(this.level == 11 && this.manager.listener != null) {
         this.manager.listener.selectWithFlag(this.level, false);
      }

   }
}
