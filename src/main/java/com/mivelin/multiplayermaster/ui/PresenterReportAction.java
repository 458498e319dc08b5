/*
 * Passes each BaseOReportServerResp to the static GameListFragment.access$5200; it holds no
 * fragment reference or other state, so a single shared instance is reused.
 */
package com.mivelin.multiplayermaster.ui;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseOReportServerResp;

final class PresenterReportAction implements rx.functions.Action1 {
  private static final PresenterReportAction INSTANCE = new PresenterReportAction();

  private PresenterReportAction() {
  }

  @Override
  public void call(Object p1) {
    GameListFragment.access$5200((BaseOReportServerResp) p1);
  }

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }
}
