/*
 * Passes each received Throwable to the static GameListFragment.access$6400; it is stateless, so
 * one shared instance is reused everywhere.
 */
package com.mivelin.multiplayermaster.ui;

final class PresenterThrowableAction implements rx.functions.Action1 {
  private static final PresenterThrowableAction INSTANCE = new PresenterThrowableAction();

  private PresenterThrowableAction() {
  }

  @Override
  public void call(Object p1) {
    GameListFragment.access$6400((Throwable) p1);
  }

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }
}
