package com.mivelin.multiplayermaster.ui.Shop;

import c.i_2;
import c.c.c_2;

/**
 * Two-argument error callback. Both arguments are cast to String before reaching onSkinListError.
 */
final class SkinListErrorAction implements c_2 {
  private final i_2 owner;

  private SkinListErrorAction(i_2 owner) {
    this.owner = owner;
  }

  public static c_2 create(i_2 owner) {
    return new SkinListErrorAction(owner);
  }

  @Override
  public void a(Object s1, Object s2) {
    FourDSkinListOnSubscribe.onSkinListError(owner, (String) s1, (String) s2);
  }
}
