/*
 * Packages a call to checkFirstItemPosition on the captured GameListFragment as a Runnable, so the
 * check can be posted and run later.
 */
package com.mivelin.multiplayermaster.ui;

final class PresenterRunnable implements Runnable {
  private final GameListFragment presenter;

  private PresenterRunnable(GameListFragment presenter) {
    this.presenter = presenter;
  }

  @Override
  public void run() {
    presenter.checkFirstItemPosition();
  }

  public static Runnable create(GameListFragment presenter) {
    return new PresenterRunnable(presenter);
  }
}
