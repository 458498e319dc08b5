/*
 * An Action1 that casts each value it receives to Long and passes it, together with its owner, to
 * VIPLevelBesselView$4.access$4400; a value that is not a Long throws ClassCastException.
 */
package com.mivelin.multiplayermaster.view;

import rx.functions.Action1;

final class VipLevelAnimCallback implements Action1
{
  private final VIPLevelBesselView$4 owner;

  private VipLevelAnimCallback(VIPLevelBesselView$4 owner)
  {
    this.owner = owner;
  }

  public static Action1 create(VIPLevelBesselView$4 owner)
  {
    return new VipLevelAnimCallback(owner);
  }

  @Override public void call(Object value)
  {
    VIPLevelBesselView$4.access$4400(owner, (Long) value);
  }
}
