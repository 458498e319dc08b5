/*
 * Wraps restoreMapBackup on the captured CreateGameActivity as a Runnable, so the restore runs on
 * whichever thread executes it.
 */
package com.mivelin.multiplayermaster.ui;

final class CreateGameRunnable implements Runnable {
  private final CreateGameActivity activity;

  private CreateGameRunnable(CreateGameActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.restoreMapBackup();
  }

  public static Runnable create(CreateGameActivity activity) {
    return new CreateGameRunnable(activity);
  }
}
