/*
 * Turns one GamePlayerInfo into a PlayerDisplay whose label carries the player's team tag, using
 * the team info bound at creation.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.gaming;

import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero.HeroSelectTeamInfo;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

final class PlayerItemMapper implements rx.functions.Func1 {

  private final HeroSelectTeamInfo teamInfo;

  private PlayerItemMapper(HeroSelectTeamInfo teamInfo) {

    this.teamInfo = teamInfo;
  }

  public static rx.functions.Func1 of(HeroSelectTeamInfo teamInfo) {
    return new PlayerItemMapper(teamInfo);
  }

  @Override
  public Object call(Object value) {
    GamePlayerInfo player = (GamePlayerInfo) value;
    String name;
    // Team 1 gets the Rock tag, team 2 the Wither tag, and 0 or any other value only the plain
    // prefix; e.g. gameName Alex and nickName al in the stone team give "§e[Rock] Alex (al)".
    switch (teamInfo.getTeam(player.clientId)) {
      case HeroSelectTeamInfo.TEAM_STONE:
        name = String.format(
            "§e[Rock] %s (%s)",
            player.gameName,
            player.nickName
        );
        break;
      case HeroSelectTeamInfo.TEAM_WITHER:
        name = String.format(
            "§b[Wither] %s (%s)",
            player.gameName,
            player.nickName
        );
        break;
      default:
        // String.format writes a null name part as the text null.
        name = String.format(
            "§f%s (%s)",
            player.gameName,
            player.nickName
        );
    }
    return new PlayerListManager.PlayerDisplay(
        player.clientId, name
    );
  }
}
