/*
 * Turns the shop-item response into a ShopItemCallback call. Code 200 goes to onSuccess6 and any
 * other code goes to onFailure, so the caller hears exactly once per emission.
 */
package com.mivelin.multiplayermaster.core.analytics;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopItemRsp;

final class ShopItemSuccessAction implements rx.functions.Action1 {
   private final GameServerManager.ShopItemCallback callback;

   private ShopItemSuccessAction(GameServerManager.ShopItemCallback callback) {
      this.callback = callback;
   }

   public static rx.functions.Action1 wrap(GameServerManager.ShopItemCallback callback) {
      return new ShopItemSuccessAction(callback);
   }

   @Override
   public void call(Object obj) {
      ShopItemRsp ret = (ShopItemRsp)obj;
      Logger.d("kestrel ipchelper success");
      // A response that arrives but carries another code counts as a failure for the callback.
      if(ret.code == 200) {
         Logger.d("kestrel ipchelper success 200");
         this.callback.onSuccess6(ret);
      } else {
         Logger.d("kestrel ipchelper success other");
         this.callback.onFailure();
      }

   }
}
