/*
 * Runnable that calls the activity's showRedPoint when run, so the red-point update can be posted
 * and run later.
 */
package com.mivelin.multiplayermaster;

final class MainActivityRefreshRunnable implements Runnable {
  private final MainActivity activity;

  private MainActivityRefreshRunnable(MainActivity activity) {
    this.activity = activity;
  }

  public static Runnable of(MainActivity activity) {
    return new MainActivityRefreshRunnable(activity);
  }

  @Override
  public void run() {
    this.activity.showRedPoint();
  }
}
