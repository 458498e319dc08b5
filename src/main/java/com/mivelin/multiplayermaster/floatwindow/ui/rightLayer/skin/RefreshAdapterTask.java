/*
 * Carries one fetched item list from FourDListCallback to its layout as a queued task. Each result
 * gets its own instance.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.skin;

import com.mivelin.multiplayermaster.floatwindow.bean.ShopFourDItemBean;

import java.util.ArrayList;

/**
 * Makes a result's item list the layout's items and gives it to the adapter.
 */
final class RefreshAdapterTask implements Runnable {

  private final FourDListCallback callback;
  private final ArrayList<ShopFourDItemBean> items;

  private RefreshAdapterTask(FourDListCallback callback, ArrayList<ShopFourDItemBean> items) {
    this.callback = callback;
    this.items = items;
  }

  public static Runnable create(FourDListCallback callback, ArrayList<ShopFourDItemBean> items) {
    return new RefreshAdapterTask(callback, items);
  }

  @Override public void run() {
    // items is replaced before the adapter update, so the use-click and event handlers, which copy
    // items, work on the same beans the grid shows.
    callback.layout.items = items;
    callback.layout.adapter.setItems(items);
  }
}
