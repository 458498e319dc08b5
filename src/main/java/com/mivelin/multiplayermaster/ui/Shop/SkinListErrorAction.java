/*
 * Two-argument Rx action that casts both values to String and passes them, with the captured
 * Subscriber, to FourDSkinListOnSubscribe.onSkinListError.
 */
package com.mivelin.multiplayermaster.ui.Shop;

import rx.Subscriber;
import rx.functions.Action2;

final class SkinListErrorAction implements Action2 {
  private final Subscriber owner;

  private SkinListErrorAction(Subscriber owner) {
    this.owner = owner;
  }

  public static Action2 create(Subscriber owner) {
    return new SkinListErrorAction(owner);
  }

  @Override
  public void call(Object s1, Object s2) {
    FourDSkinListOnSubscribe.onSkinListError(owner, (String) s1, (String) s2);
  }
}
