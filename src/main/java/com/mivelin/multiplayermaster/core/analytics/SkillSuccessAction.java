package com.mivelin.multiplayermaster.core.analytics;

import com.b.a.b_2;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.TinyGameSkillsRsp;

/**
 * The callback fires only for code 200 with non-empty data. For any other result neither
 * onSuccess4 nor onFailure is called.
 */
final class SkillSuccessAction implements c.c.b_2 {
   private final GameServerManager.SkillCallback callback;

   private SkillSuccessAction(GameServerManager.SkillCallback callback) {
      this.callback = callback;
   }

   public static c.c.b_2 wrap(GameServerManager.SkillCallback callback) {
      return new SkillSuccessAction(callback);
   }

   @Override
   public void call(Object obj) {
      TinyGameSkillsRsp ret = (TinyGameSkillsRsp)obj;
      // getData must be non-null here, because size() is called before the code is checked.
      b_2.b("kestrel ipcHelper getParkourSkill in: code : " + ret.code + "  size : " + ret.getData().size());
      if(ret.code == 200 && ret.getData().size() > 0) {
         this.callback.onSuccess4(ret);
      }

   }
}
