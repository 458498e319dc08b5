/*
 * A single shared Runnable that closes the loading dialog when the list callback reports
 * completion.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.skin;

import com.mivelin.multiplayermaster.floatwindow.view.dialog.LoadingDialogHelper;

final class HideLoadingTask implements Runnable {

  private static final HideLoadingTask instance = new HideLoadingTask();

  private HideLoadingTask() {
  }

  public static Runnable get() {
    return instance;
  }

  @Override public void run() {
    LoadingDialogHelper.dismissLoading();
  }
}
