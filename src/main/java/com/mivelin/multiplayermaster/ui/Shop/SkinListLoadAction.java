/*
 * Rx action that casts its value to ShopFourDSkinListRsp and passes it, with the captured
 * Subscriber, to FourDSkinListOnSubscribe.onSkinListLoaded; a value of any other type throws
 * ClassCastException.
 */
package com.mivelin.multiplayermaster.ui.Shop;

import rx.Subscriber;
import rx.functions.Action1;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopFourDSkinListRsp;

final class SkinListLoadAction implements Action1 {
  private final Subscriber owner;

  private SkinListLoadAction(Subscriber owner) {
    this.owner = owner;
  }

  public static Action1 create(Subscriber owner) {
    return new SkinListLoadAction(owner);
  }

  @Override
  public void call(Object object) {
    FourDSkinListOnSubscribe.onSkinListLoaded(owner, (ShopFourDSkinListRsp) object);
  }
}
