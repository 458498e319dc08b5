package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

/**
 * Passes the bound team info and an Integer to HeroSelectPresenter.access$5400.
 */
final class TeamSelectAction implements c.c.f {

  private final HeroSelectTeamInfo teamInfo;

  private TeamSelectAction(HeroSelectTeamInfo teamInfo) {
    this.teamInfo = teamInfo;
  }

  public static c.c.f of(HeroSelectTeamInfo teamInfo) {
    return new TeamSelectAction(teamInfo);
  }

  @Override
  public Object call(Object value) {
    return HeroSelectPresenter.access$5400(teamInfo, (Integer) value);
  }
}
