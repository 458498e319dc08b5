/*
 * Takes two emitted values, casts both to String, and passes them in order, with the captured
 * fragment, to GameListFragment.access$7200.
 */
package com.mivelin.multiplayermaster.ui;

final class PresenterStringPairAction implements rx.functions.Action2 {
  private final GameListFragment presenter;

  private PresenterStringPairAction(GameListFragment presenter) {
    this.presenter = presenter;
  }

  @Override
  public void call(Object p1, Object p2) {
    // Values that are not Strings fail with ClassCastException.
    GameListFragment.access$7200(presenter, (String) p1, (String) p2);
  }

  public static rx.functions.Action2 create(GameListFragment presenter) {
    return new PresenterStringPairAction(presenter);
  }
}
