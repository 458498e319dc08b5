/*
 * Binds a team info so that HeroSelectPresenter.teamOf can be used as an RxJava function.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

/**
 * Passes the bound team info and an Integer to HeroSelectPresenter.teamOf.
 */
final class TeamSelectAction implements rx.functions.Func1 {

  private final HeroSelectTeamInfo teamInfo;

  private TeamSelectAction(HeroSelectTeamInfo teamInfo) {
    this.teamInfo = teamInfo;
  }

  public static rx.functions.Func1 of(HeroSelectTeamInfo teamInfo) {
    return new TeamSelectAction(teamInfo);
  }

  @Override
  public Object call(Object value) {
    // Emitted values must be Integers, and teamOf's result is emitted in place of each one.
    return HeroSelectPresenter.teamOf(teamInfo, (Integer) value);
  }
}
