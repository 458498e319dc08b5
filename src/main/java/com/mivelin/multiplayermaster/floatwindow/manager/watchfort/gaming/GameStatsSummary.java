/*
 * Snapshot of both teams' PlayerStat lists, with helpers that sum kills and deaths per team and
 * report which team a client belongs to.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.gaming;

import java.util.List;

public class GameStatsSummary {
  public List<PlayerStat> stoneTeam;
  public List<PlayerStat> witherTeam;

  /**
   * For example, players at 3 kills/1 death and 2/4 give 5 kills and 5 deaths; an empty list gives
   * 0 and 0.
   */
  private KillDeathCounts sumTotals(List<PlayerStat> players) {
    int totalDeaths = 0;
    int totalKills = 0;
    for (PlayerStat player : players) {
      totalKills += player.kill;
      totalDeaths += player.dead;
    }
    return new KillDeathCounts(totalKills, totalDeaths);
  }

  /**
   * Returns 1 if the client is in the stone team, 2 if it is in the wither
   * team, otherwise 0.
   */
  public int getKillScore(String clientId) {
    // The stone team is checked first, so a client id listed in both teams scores 1; the wither
    // search runs only when the stone search comes up empty.
    return ((Integer) rx.Observable.from(stoneTeam)
        .takeFirst(player -> org.apache.commons.lang3.StringUtils.equals(clientId, player.clientId))
        .map(player -> 1)
        .switchIfEmpty(rx.Observable.from(witherTeam)
            .takeFirst(player -> org.apache.commons.lang3.StringUtils.equals(clientId, player.clientId))
            .map(player -> 2))
        .switchIfEmpty(rx.Observable.just(Integer.valueOf(0)))
        .toBlocking()
        .first()).intValue();
  }

  public KillDeathCounts getStoneTeamTotals() {
    return sumTotals(stoneTeam);
  }

  public KillDeathCounts getWitherTeamTotals() {
    return sumTotals(witherTeam);
  }

  public class KillDeathCounts {
    public int kills;
    public int deaths;

    public KillDeathCounts(int kills, int deaths) {
      this.kills = kills;
      this.deaths = deaths;
    }
  }
}
