/*
 * Rx action that casts each value to ShopFourDSkinListRsp and passes it to the captured
 * subscriber's collectResponse; a value of any other type throws ClassCastException.
 */
package com.mivelin.multiplayermaster.ui.Shop;

import rx.functions.Action1;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopFourDSkinListRsp;

final class SkinListRspAction implements Action1 {
  private final FourDSkinListSubscriber owner;

  private SkinListRspAction(FourDSkinListSubscriber owner) {
    this.owner = owner;
  }

  public static Action1 create(FourDSkinListSubscriber owner) {
    return new SkinListRspAction(owner);
  }

  @Override
  public void call(Object object) {
    owner.collectResponse((ShopFourDSkinListRsp) object);
  }
}
