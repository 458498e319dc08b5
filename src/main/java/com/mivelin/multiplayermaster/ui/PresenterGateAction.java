/*
 * Hands each ChangeServerGateRsp to GameListFragment.onUserServerGate with the UserSimple captured
 * at creation; PresenterGateResultAction handles the same response type without a user, through
 * onVisitorServerGate.
 */
package com.mivelin.multiplayermaster.ui;

import com.mivelin.multiplayermaster.core.model.UserSimple;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ChangeServerGateRsp;

final class PresenterGateAction implements rx.functions.Action1 {
  private final GameListFragment presenter;

  private final UserSimple user;

  private PresenterGateAction(GameListFragment presenter, UserSimple user) {
    this.presenter = presenter;
    this.user = user;
  }

  @Override
  public void call(Object p1) {
    // The cast fails with ClassCastException for any other item type.
    presenter.onUserServerGate(user, (ChangeServerGateRsp) p1);
  }

  public static rx.functions.Action1 create(GameListFragment presenter, UserSimple user) {
    return new PresenterGateAction(presenter, user);
  }
}
