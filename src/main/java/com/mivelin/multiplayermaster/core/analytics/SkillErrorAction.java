/*
 * Handles a failed skill request by logging the code and message, which must both be Strings
 * because of the casts, and then calling onFailure.
 */
package com.mivelin.multiplayermaster.core.analytics;

import com.orhanobut.logger.Logger;

final class SkillErrorAction implements rx.functions.Action2 {
   private final GameServerManager.SkillCallback callback;

   private SkillErrorAction(GameServerManager.SkillCallback callback) {
      this.callback = callback;
   }

   public static rx.functions.Action2 wrap(GameServerManager.SkillCallback callback) {
      return new SkillErrorAction(callback);
   }

   @Override
   public void call(Object code, Object message) {
      Logger.d("kestrel float parkour getParkourSkill error : " + (String)code + "  s2 : " + (String)message);
      this.callback.onFailure();
   }
}
