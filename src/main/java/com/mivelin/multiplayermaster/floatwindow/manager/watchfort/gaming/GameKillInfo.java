package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.gaming;

import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero.HeroSelectTeamInfo;

import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * Represents a group of kills that occur during a game. Each game has two
 * teams: stone team and wither team.
 */
@Keep
@KeepClassMembers
class GameKillInfo {
  public List<PlayerKillInfo> stoneTeam;
  public List<PlayerKillInfo> witherTeam;

  /**
   * Every player starts at zero deaths and zero kills, and uid and nickname are looked up by
   * clientId when this is built.
   */
  public GameKillInfo(HeroSelectTeamInfo heroSelectInfo) {
    stoneTeam = c.c_2.a(heroSelectInfo.stoneTeam)
        .e(heroSelect -> new PlayerKillInfo(
            heroSelect.clientId,
            PlayerListManager.getInstance().getIdByClientId(heroSelect.clientId),
            PlayerListManager.getInstance().getNamesByClientId(heroSelect.clientId).nickName,
            heroSelect.heroName,
            0,
            0))
        .m()
        .l()
        .b();

    witherTeam = c.c_2.a(heroSelectInfo.witherTeam)
        .e(heroSelect -> new PlayerKillInfo(
            heroSelect.clientId,
            PlayerListManager.getInstance().getIdByClientId(heroSelect.clientId),
            PlayerListManager.getInstance().getNamesByClientId(heroSelect.clientId).nickName,
            heroSelect.heroName,
            0,
            0))
        .m()
        .l()
        .b();
  }

  /**
   * Returns the hero name of the player with this clientId from either team, or null when no
   * player matches.
   */
  public String getHeroName(final String clientId) {
    return c.c_2.b(
        c.c_2.a(stoneTeam),
        c.c_2.a(witherTeam))
        .a((PlayerKillInfo) null,
            playerKillInfo -> org.a.a.b.g.a((CharSequence) playerKillInfo.clientId, (CharSequence) clientId))
        .e(playerInfo -> playerInfo != null ? playerInfo.heroName : null)
        .l()
        .b();
  }
}
