package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.skin;

/**
 * Gives the layout's current item list to its adapter.
 */
final class RefreshAdapterTask implements Runnable {

  private final FourDListCallback callback;

  private RefreshAdapterTask(FourDListCallback callback) {
    this.callback = callback;
  }

  public static Runnable create(FourDListCallback callback) {
    return new RefreshAdapterTask(callback);
  }

  @Override public void run() {
    callback.layout.adapter.setItems(callback.layout.items);
  }
}
