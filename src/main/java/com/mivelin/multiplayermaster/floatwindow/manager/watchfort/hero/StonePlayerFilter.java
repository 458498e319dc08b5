package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team.SelectTeamPlayer;

/**
 * Drops null stone team players.
 */
final class StonePlayerFilter implements c.c.f {

  private static final StonePlayerFilter instance = new StonePlayerFilter();

  private StonePlayerFilter() {
  }

  public static c.c.f getInstance() {
    return instance;
  }

  @Override
  public Object call(Object value) {
    return HeroSelectTeamInfo.isStonePlayerPresent((SelectTeamPlayer) value);
  }
}
