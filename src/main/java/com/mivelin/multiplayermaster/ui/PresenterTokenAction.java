package com.mivelin.multiplayermaster.ui;

/**
 * Two-string callback sent to a different GameListFragment handler than PresenterStringPairAction.
 */
final class PresenterTokenAction implements c.c.c_2 {
  private final GameListFragment presenter;

  private PresenterTokenAction(GameListFragment presenter) {
    this.presenter = presenter;
  }

  @Override
  public void a(Object p1, Object p2) {
    GameListFragment.access$6200(presenter, (String) p1, (String) p2);
  }

  public static c.c.c_2 create(GameListFragment presenter) {
    return new PresenterTokenAction(presenter);
  }
}
