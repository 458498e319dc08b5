/*
 * Defers a call to StampActivity.access$5700 for the captured activity until the Runnable is run,
 * on whichever thread runs it.
 */
package com.mivelin.multiplayermaster.ui;

final class StampActivitySecondRunnable implements Runnable {
  private final StampActivity activity;

  private StampActivitySecondRunnable(StampActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    StampActivity.access$5700(activity);
  }

  public static Runnable create(StampActivity activity) {
    return new StampActivitySecondRunnable(activity);
  }
}
