/*
 * Predicate for HeroSelectTeamInfo's stone list: it delegates to isStonePlayerPresent, so only
 * non-null SelectTeamPlayer entries pass.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team.SelectTeamPlayer;

final class StonePlayerFilter implements rx.functions.Func1 {

  private static final StonePlayerFilter instance = new StonePlayerFilter();

  private StonePlayerFilter() {
  }

  public static rx.functions.Func1 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object value) {
    return HeroSelectTeamInfo.isStonePlayerPresent((SelectTeamPlayer) value);
  }
}
