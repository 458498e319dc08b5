/*
 * A click listener that forwards the clicked view, with the VIPLevelBesselView and list it was
 * created with, to VIPLevelBesselView.access$5500. The list is stored, not copied, so each click
 * sees any later changes to it.
 */
package com.mivelin.multiplayermaster.view;

import android.view.View;

import java.util.List;

final class VipLevelClickListener implements View.OnClickListener
{
  private final VIPLevelBesselView besselView;
  private final List items;

  private VipLevelClickListener(VIPLevelBesselView besselView, List items)
  {
    this.besselView = besselView;
    this.items = items;
  }

  public static View.OnClickListener create(VIPLevelBesselView besselView, List items)
  {
    return new VipLevelClickListener(besselView, items);
  }

  @Override public void onClick(View v)
  {
    VIPLevelBesselView.access$5500(besselView, items, v);
  }
}
