/*
 * A single shared Runnable that closes the loading dialog; FourDListCallback queues it after every
 * list result.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.skin;

import com.mivelin.multiplayermaster.floatwindow.view.dialog.LoadingDialogHelper;

final class HideLoadingAfterErrorTask implements Runnable {

  private static final HideLoadingAfterErrorTask instance = new HideLoadingAfterErrorTask();

  private HideLoadingAfterErrorTask() {
  }

  public static Runnable get() {
    return instance;
  }

  @Override public void run() {
    LoadingDialogHelper.dismissLoading();
  }
}
