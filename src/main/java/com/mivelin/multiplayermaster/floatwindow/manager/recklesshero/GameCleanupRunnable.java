/*
 * Runnable that calls onCleanup on the owning game manager's listener; the listener field is read
 * when run() executes, not when the runnable is created.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero;

final class GameCleanupRunnable implements Runnable {
  private final RecklessHeroGameManager owner;
  private GameCleanupRunnable(final RecklessHeroGameManager owner) {
    this.owner = owner;
  }
  public static Runnable create(final RecklessHeroGameManager owner) {
    return new GameCleanupRunnable(owner);
  }
  @Override
  public void run() {
    owner.listener.onCleanup();
  }
}
