/*
 * An Action1 that casts each value it receives to Long and forwards it, with the
 * VIPLevelBesselView it was made for, to VIPLevelBesselView.access$5400.
 */
package com.mivelin.multiplayermaster.view;

import rx.functions.Action1;

final class VipLevelCallback implements Action1
{
  private final VIPLevelBesselView besselView;

  private VipLevelCallback(VIPLevelBesselView besselView)
  {
    this.besselView = besselView;
  }

  public static Action1 create(VIPLevelBesselView besselView)
  {
    return new VipLevelCallback(besselView);
  }

  @Override public void call(Object value)
  {
    VIPLevelBesselView.access$5400(besselView, (Long) value);
  }
}
