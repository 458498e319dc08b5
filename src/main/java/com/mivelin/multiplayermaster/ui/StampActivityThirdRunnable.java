/*
 * Runs StampActivity.access$5200 for the captured activity when executed, so that call can be
 * posted or scheduled as a Runnable.
 */
package com.mivelin.multiplayermaster.ui;

final class StampActivityThirdRunnable implements Runnable {
  private final StampActivity activity;

  private StampActivityThirdRunnable(StampActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    StampActivity.access$5200(activity);
  }

  public static Runnable create(StampActivity activity) {
    return new StampActivityThirdRunnable(activity);
  }
}
