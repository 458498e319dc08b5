/*
 * Click listener that forwards each click, along with the clicked view, to the owning fragment's
 * onRetryClick; create is the only way to build one.
 */
package com.mivelin.multiplayermaster.ui.Shop;

import android.view.View;
import android.view.View.OnClickListener;

final class RetryClickListener implements OnClickListener {
  private final FourDSkinShopFragment owner;

  private RetryClickListener(FourDSkinShopFragment owner) {
    this.owner = owner;
  }

  public static OnClickListener create(FourDSkinShopFragment owner) {
    return new RetryClickListener(owner);
  }

  @Override
  public void onClick(View view) {
    owner.onRetryClick(view);
  }
}
