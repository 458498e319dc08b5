/*
 * Holds per-player kill and death counters for the two teams of a game, seeded from a hero
 * selection with every counter at zero. KillTrackingManager changes the counters in place and
 * saves the object to DataCache, and getHeroName looks players up across both teams.
 */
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

  public GameKillInfo(HeroSelectTeamInfo heroSelectInfo) {
    // Each hero-selection entry gets its uid and nickname from PlayerListManager by client id, and
    // list order follows the selection order.
    stoneTeam = rx.Observable.from(heroSelectInfo.stoneTeam)
        .map(heroSelect -> new PlayerKillInfo(
            heroSelect.clientId,
            PlayerListManager.getInstance().getIdByClientId(heroSelect.clientId),
            PlayerListManager.getInstance().getNamesByClientId(heroSelect.clientId).nickName,
            heroSelect.heroName,
            0,
            0))
        .toList()
        .toBlocking()
        .first();

    witherTeam = rx.Observable.from(heroSelectInfo.witherTeam)
        .map(heroSelect -> new PlayerKillInfo(
            heroSelect.clientId,
            PlayerListManager.getInstance().getIdByClientId(heroSelect.clientId),
            PlayerListManager.getInstance().getNamesByClientId(heroSelect.clientId).nickName,
            heroSelect.heroName,
            0,
            0))
        .toList()
        .toBlocking()
        .first();
  }

  public String getHeroName(final String clientId) {
    // The stone team is searched before the wither team and the first matching client id wins; an
    // id in neither list makes firstOrDefault emit null, so the result is null.
    return rx.Observable.concat(
        rx.Observable.from(stoneTeam),
        rx.Observable.from(witherTeam))
        .firstOrDefault((PlayerKillInfo) null,
            playerKillInfo -> org.apache.commons.lang3.StringUtils.equals(playerKillInfo.clientId, clientId))
        .map(playerInfo -> playerInfo != null ? playerInfo.heroName : null)
        .toBlocking()
        .first();
  }
}
