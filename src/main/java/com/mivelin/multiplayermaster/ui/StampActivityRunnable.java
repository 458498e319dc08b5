/*
 * Wraps a call to StampActivity.access$5900, with the captured activity, as a Runnable, so the
 * call can be posted and executed later.
 */
package com.mivelin.multiplayermaster.ui;

final class StampActivityRunnable implements Runnable {
  private final StampActivity activity;

  private StampActivityRunnable(StampActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    StampActivity.access$5900(activity);
  }

  public static Runnable create(StampActivity activity) {
    return new StampActivityRunnable(activity);
  }
}
