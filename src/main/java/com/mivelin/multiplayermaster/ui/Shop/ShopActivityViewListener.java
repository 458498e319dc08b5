/*
 * Click listener tied to one ShopActivity that sends each click, along with its view, to the
 * static ShopActivity.onPackageClick for that activity.
 */
package com.mivelin.multiplayermaster.ui.Shop;

import android.view.View;
import android.view.View.OnClickListener;

final class ShopActivityViewListener implements OnClickListener {
  private final ShopActivity activity;

  private ShopActivityViewListener(ShopActivity activity) {
    this.activity = activity;
  }

  public static OnClickListener create(ShopActivity activity) {
    return new ShopActivityViewListener(activity);
  }

  @Override
  public void onClick(View view) {
    ShopActivity.onPackageClick(activity, view);
  }
}
