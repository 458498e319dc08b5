/*
 * Forwards a click on a view to SkinShopAdapter.onIconClick, using the row position fixed when the
 * listener was built.
 */
package com.mivelin.multiplayermaster.adapter;

import android.view.View;

final class DelegatingClickListener implements View.OnClickListener {

  private final SkinShopAdapter adapter;
  /**
   * Fixed at creation, so a row rebound to another position needs a new listener from create.
   */
  private final int position;

  private DelegatingClickListener(SkinShopAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public static View.OnClickListener create(SkinShopAdapter adapter, int position) {
    return new DelegatingClickListener(adapter, position);
  }

  @Override public void onClick(View view) {
    adapter.onIconClick(position);
  }
}
