/*
 * Display mapper bound to one team info, used by PlayerListManager to label players by team.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.gaming;

import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero.HeroSelectTeamInfo;

import java.util.List;

final class TeamListTransformer implements PlayerListManager.PlayerDisplayMapper {

  private final HeroSelectTeamInfo teamInfo;

  private TeamListTransformer(HeroSelectTeamInfo teamInfo) {
    this.teamInfo = teamInfo;
  }

  public static PlayerListManager.PlayerDisplayMapper of(HeroSelectTeamInfo teamInfo) {
    return new TeamListTransformer(teamInfo);
  }

  @Override
  public List mapToDisplays(List list) {
    // Maps each element with PlayerItemMapper and blocks for the collected list; element order is
    // kept, and an empty input gives an empty list.
    return (List) rx.Observable.from(list)
        .map(
            PlayerItemMapper.of(teamInfo)
        )
        .toList()
        .toBlocking()
        .first();
  }
}
