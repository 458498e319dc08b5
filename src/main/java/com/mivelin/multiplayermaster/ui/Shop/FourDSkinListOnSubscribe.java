/*
 * Wraps the callback-based ServerConnector skin-list request for the current user as an RxJava
 * source. Each subscription sends one request. A success emits that single response and then
 * completes, and a failure emits an error that carries the server's message.
 */
package com.mivelin.multiplayermaster.ui.Shop;

import rx.Observable;
import rx.Subscriber;

import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopFourDSkinListRsp;

class FourDSkinListOnSubscribe implements Observable.OnSubscribe<ShopFourDSkinListRsp> {
  final FourDSkinShopFragment fragment;

  FourDSkinListOnSubscribe(FourDSkinShopFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Subscriber<? super ShopFourDSkinListRsp> subscriber) {
    ServerConnector.getFourDSkinList(UserManager.getInstance().getUser().getUserId(),
            rsp -> {
              subscriber.onNext(rsp);
              subscriber.onCompleted();
            },
            (status, message) -> subscriber.onError(new Throwable(message)));
  }
}
