package com.mivelin.multiplayermaster.core.analytics;

import com.b.a.b_2;

/**
 * Logs the error and always reports failure to the callback.
 */
final class SkillErrorAction implements c.c.c_2 {
   private final GameServerManager.SkillCallback callback;

   private SkillErrorAction(GameServerManager.SkillCallback callback) {
      this.callback = callback;
   }

   public static c.c.c_2 wrap(GameServerManager.SkillCallback callback) {
      return new SkillErrorAction(callback);
   }

   @Override
   public void a(Object code, Object message) {
      // The casts assume code and message are Strings.
      b_2.b("kestrel float parkour getParkourSkill error : " + (String)code + "  s2 : " + (String)message);
      this.callback.onFailure();
   }
}
