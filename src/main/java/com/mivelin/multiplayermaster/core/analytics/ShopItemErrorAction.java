/*
 * Handles a failed shop-item request by logging a fixed line and calling onFailure. The code and
 * message are ignored.
 */
package com.mivelin.multiplayermaster.core.analytics;

import com.orhanobut.logger.Logger;

final class ShopItemErrorAction implements rx.functions.Action2 {
   private final GameServerManager.ShopItemCallback callback;

   private ShopItemErrorAction(GameServerManager.ShopItemCallback callback) {
      this.callback = callback;
   }

   public static rx.functions.Action2 wrap(GameServerManager.ShopItemCallback callback) {
      return new ShopItemErrorAction(callback);
   }

   @Override
   public void call(Object code, Object message) {
      Logger.d("kestrel ipchelper error");
      this.callback.onFailure();
   }
}
