package com.mivelin.multiplayermaster.core.analytics;

import com.b.a.b_2;

/**
 * The error code and message are dropped; the callback only learns that the request failed.
 */
final class ShopItemErrorAction implements c.c.c_2 {
   private final GameServerManager.ShopItemCallback callback;

   private ShopItemErrorAction(GameServerManager.ShopItemCallback callback) {
      this.callback = callback;
   }

   public static c.c.c_2 wrap(GameServerManager.ShopItemCallback callback) {
      return new ShopItemErrorAction(callback);
   }

   @Override
   public void a(Object code, Object message) {
      b_2.b("kestrel ipchelper error");
      this.callback.onFailure();
   }
}
