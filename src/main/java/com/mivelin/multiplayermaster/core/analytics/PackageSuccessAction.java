/*
 * Turns the Rx success emission of the battle-package request into a PackageCallback call. A
 * response with code 200 goes to onSuccess3, and any other code goes to onFailure, so each
 * emission reaches exactly one of the two methods.
 */
package com.mivelin.multiplayermaster.core.analytics;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BattleGamePackageRsp;

final class PackageSuccessAction implements rx.functions.Action1 {
   private final GameServerManager.PackageCallback callback;

   private PackageSuccessAction(GameServerManager.PackageCallback callback) {
      this.callback = callback;
   }

   public static rx.functions.Action1 wrap(GameServerManager.PackageCallback callback) {
      return new PackageSuccessAction(callback);
   }

   @Override
   public void call(Object obj) {
      // The emission must be a BattleGamePackageRsp, otherwise this cast throws.
      BattleGamePackageRsp ret = (BattleGamePackageRsp)obj;
      Logger.d("kestrel getPackageItemList success");
      if(ret.code == 200) {
         Logger.d("kestrel getPackageItemList success 200");
         this.callback.onSuccess3(ret);
      } else {
         Logger.d("kestrel getPackageItemList success other");
         this.callback.onFailure();
      }

   }
}
