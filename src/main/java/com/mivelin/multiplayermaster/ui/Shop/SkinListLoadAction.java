package com.mivelin.multiplayermaster.ui.Shop;

import c.i_2;
import c.c.b_2;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopFourDSkinListRsp;

/**
 * Callback that casts its argument to ShopFourDSkinListRsp and forwards it with owner to
 * FourDSkinListOnSubscribe.onSkinListLoaded.
 */
final class SkinListLoadAction implements b_2 {
  private final i_2 owner;

  private SkinListLoadAction(i_2 owner) {
    this.owner = owner;
  }

  public static b_2 create(i_2 owner) {
    return new SkinListLoadAction(owner);
  }

  @Override
  public void call(Object object) {
    FourDSkinListOnSubscribe.onSkinListLoaded(owner, (ShopFourDSkinListRsp) object);
  }
}
