/*
 * Handles the skill response for requestParkourSkill. It calls onSuccess4 only when the code is
 * 200 and the data list is not empty. In every other case it only logs and calls neither callback
 * method.
 */
package com.mivelin.multiplayermaster.core.analytics;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.TinyGameSkillsRsp;

final class SkillSuccessAction implements rx.functions.Action1 {
   private final GameServerManager.SkillCallback callback;

   private SkillSuccessAction(GameServerManager.SkillCallback callback) {
      this.callback = callback;
   }

   public static rx.functions.Action1 wrap(GameServerManager.SkillCallback callback) {
      return new SkillSuccessAction(callback);
   }

   @Override
   public void call(Object obj) {
      TinyGameSkillsRsp ret = (TinyGameSkillsRsp)obj;
      Logger.d("kestrel ipcHelper getParkourSkill in: code : " + ret.code + "  size : " + ret.getData().size());
      // A code-200 response with an empty list counts neither as success nor as failure.
      if(ret.code == 200 && ret.getData().size() > 0) {
         this.callback.onSuccess4(ret);
      }

   }
}
