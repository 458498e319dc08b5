/*
 * Passes each received Throwable to GameListFragment.onLoginOnlineError together with the
 * UserSimple fixed at creation, so one error handler can serve any user.
 */
package com.mivelin.multiplayermaster.ui;

import com.mivelin.multiplayermaster.core.model.UserSimple;

final class PresenterErrorAction implements rx.functions.Action1 {
  private final GameListFragment presenter;

  private final UserSimple user;

  private PresenterErrorAction(GameListFragment presenter, UserSimple user) {
    this.presenter = presenter;
    this.user = user;
  }

  @Override
  public void call(Object p1) {
    // An item that is not a Throwable fails the cast with ClassCastException.
    presenter.onLoginOnlineError(user, (Throwable) p1);
  }

  public static rx.functions.Action1 create(GameListFragment presenter, UserSimple user) {
    return new PresenterErrorAction(presenter, user);
  }
}
