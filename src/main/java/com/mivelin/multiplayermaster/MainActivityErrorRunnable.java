/*
 * Runnable that calls MainActivity.processError for its activity when run, so error handling can
 * be posted and run later.
 */
package com.mivelin.multiplayermaster;

final class MainActivityErrorRunnable implements Runnable {
  private final MainActivity activity;

  private MainActivityErrorRunnable(MainActivity activity) {
    this.activity = activity;
  }

  public static Runnable of(MainActivity activity) {
    return new MainActivityErrorRunnable(activity);
  }

  @Override
  public void run() {
    MainActivity.processError(this.activity);
  }
}
