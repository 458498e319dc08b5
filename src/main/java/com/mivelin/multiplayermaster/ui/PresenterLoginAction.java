/*
 * Passes each LoginOnlineResponse to GameListFragment.onLoginOnlineResult with the UserSimple
 * captured at creation, while PresenterErrorAction carries the same kind of user to
 * onLoginOnlineError for Throwable items.
 */
package com.mivelin.multiplayermaster.ui;

import com.mivelin.multiplayermaster.core.model.UserSimple;
import com.mivelin.multiplayermaster.core.retrofit.model.LoginOnlineResponse;

final class PresenterLoginAction implements rx.functions.Action1 {
  private final GameListFragment presenter;

  /**
   * This is fixed per instance, so each user needs its own action built by create.
   */
  private final UserSimple user;

  private PresenterLoginAction(GameListFragment presenter, UserSimple user) {
    this.presenter = presenter;
    this.user = user;
  }

  @Override
  public void call(Object p1) {
    presenter.onLoginOnlineResult(user, (LoginOnlineResponse) p1);
  }

  public static rx.functions.Action1 create(GameListFragment presenter, UserSimple user) {
    return new PresenterLoginAction(presenter, user);
  }
}
