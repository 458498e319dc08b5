/*
 * Defers a call to refreshAddonItems on the captured activity, carrying two booleans fixed when
 * create is called, so the call can be posted or scheduled as a Runnable.
 */
package com.mivelin.multiplayermaster.ui;

final class CreateGameFlagRunnable implements Runnable {
  private final CreateGameActivity activity;

  private final boolean firstFlag;

  private final boolean secondFlag;

  private CreateGameFlagRunnable(CreateGameActivity activity, boolean firstFlag,
      boolean secondFlag) {
    this.activity = activity;
    this.firstFlag = firstFlag;
    this.secondFlag = secondFlag;
  }

  @Override
  public void run() {
    // The arguments keep their create-time order: firstFlag first, then secondFlag.
    activity.refreshAddonItems(firstFlag, secondFlag);
  }

  public static Runnable create(CreateGameActivity activity, boolean firstFlag,
      boolean secondFlag) {
    return new CreateGameFlagRunnable(activity, firstFlag, secondFlag);
  }
}
