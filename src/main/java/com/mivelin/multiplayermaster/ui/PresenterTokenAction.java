/*
 * Casts two emitted values to String and hands them in order, with the captured fragment, to
 * GameListFragment.access$6200; only its target differs from PresenterStringPairAction.
 */
package com.mivelin.multiplayermaster.ui;

final class PresenterTokenAction implements rx.functions.Action2 {
  private final GameListFragment presenter;

  private PresenterTokenAction(GameListFragment presenter) {
    this.presenter = presenter;
  }

  @Override
  public void call(Object p1, Object p2) {
    GameListFragment.access$6200(presenter, (String) p1, (String) p2);
  }

  public static rx.functions.Action2 create(GameListFragment presenter) {
    return new PresenterTokenAction(presenter);
  }
}
