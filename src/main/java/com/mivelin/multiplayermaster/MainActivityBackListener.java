/*
 * Shows the activity's exit dialog only once the cloud config reports it has loaded, rather than
 * at the moment this listener is created.
 */
package com.mivelin.multiplayermaster;

import com.mivelin.multiplayermaster.core.config.CloudConfig;

final class MainActivityBackListener implements CloudConfig.ConfigListener {
  private final MainActivity activity;

  private MainActivityBackListener(MainActivity activity) {
    this.activity = activity;
  }

  public static CloudConfig.ConfigListener of(MainActivity activity) {
    return new MainActivityBackListener(activity);
  }

  @Override
  public void onConfigLoaded() {
    MainActivity.showExitDialog(this.activity);
  }
}
