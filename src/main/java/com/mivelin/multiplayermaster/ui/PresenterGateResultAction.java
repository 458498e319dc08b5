/*
 * Delivers each ChangeServerGateRsp to GameListFragment.onVisitorServerGate; unlike
 * PresenterGateAction it carries no UserSimple, so only the response reaches the fragment.
 */
package com.mivelin.multiplayermaster.ui;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ChangeServerGateRsp;

final class PresenterGateResultAction implements rx.functions.Action1 {
  private final GameListFragment presenter;

  private PresenterGateResultAction(GameListFragment presenter) {
    this.presenter = presenter;
  }

  @Override
  public void call(Object p1) {
    // A null item passes the cast and is handed on as null.
    presenter.onVisitorServerGate((ChangeServerGateRsp) p1);
  }

  public static rx.functions.Action1 create(GameListFragment presenter) {
    return new PresenterGateResultAction(presenter);
  }
}
