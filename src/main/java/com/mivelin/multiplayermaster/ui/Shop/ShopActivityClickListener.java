/*
 * Click listener tied to one ShopActivity that sends each click, along with its view, to the
 * static ShopActivity.onBackClick for that activity.
 */
package com.mivelin.multiplayermaster.ui.Shop;

import android.view.View;
import android.view.View.OnClickListener;

final class ShopActivityClickListener implements OnClickListener {
  private final ShopActivity activity;

  private ShopActivityClickListener(ShopActivity activity) {
    this.activity = activity;
  }

  public static OnClickListener create(ShopActivity activity) {
    return new ShopActivityClickListener(activity);
  }

  @Override
  public void onClick(View view) {
    ShopActivity.onBackClick(activity, view);
  }
}
