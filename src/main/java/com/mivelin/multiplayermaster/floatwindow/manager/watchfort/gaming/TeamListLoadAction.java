/*
 * Makes the shared player list show team tags: for each emitted HeroSelectTeamInfo it installs a
 * TeamListTransformer bound to that snapshot as PlayerListManager's mapper.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.gaming;

import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero.HeroSelectTeamInfo;

final class TeamListLoadAction implements rx.functions.Action1 {

  private static final TeamListLoadAction instance = new TeamListLoadAction();

  private TeamListLoadAction() {
  }

  public static rx.functions.Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object value) {
    PlayerListManager.getInstance().setMapper(TeamListTransformer.of((HeroSelectTeamInfo) value));
  }
}
