package com.mivelin.multiplayermaster.core.analytics;

import com.b.a.b_2;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BattleGamePackageRsp;

/**
 * Passes the package response on only when its code is 200; anything else becomes onFailure.
 */
final class PackageSuccessAction implements c.c.b_2 {
   private final GameServerManager.PackageCallback callback;

   private PackageSuccessAction(GameServerManager.PackageCallback callback) {
      this.callback = callback;
   }

   public static c.c.b_2 wrap(GameServerManager.PackageCallback callback) {
      return new PackageSuccessAction(callback);
   }

   @Override
   public void call(Object obj) {
      BattleGamePackageRsp ret = (BattleGamePackageRsp)obj;
      b_2.b("kestrel getPackageItemList success");
      // A non-200 code is treated like an error.
      if(ret.code == 200) {
         b_2.b("kestrel getPackageItemList success 200");
         this.callback.onSuccess3(ret);
      } else {
         b_2.b("kestrel getPackageItemList success other");
         this.callback.onFailure();
      }

   }
}
