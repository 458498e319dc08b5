package com.mivelin.multiplayermaster.ui.Shop;

import c.c_2;
import c.i_2;

import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopFourDSkinListRsp;

class FourDSkinListOnSubscribe implements c_2.c_3<ShopFourDSkinListRsp> {
  final FourDSkinShopFragment fragment;

  FourDSkinListOnSubscribe(FourDSkinShopFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(i_2<? super ShopFourDSkinListRsp> subscriber) {
    ServerConnector.requestFourDSkinList(UserManager.getInstance().getCurrentUser().getUserId(),
            rsp -> {
              subscriber.onNext(rsp);
              subscriber.onCompleted();
            },
            (status, message) -> subscriber.onError(new Throwable(message)));
  }
}
