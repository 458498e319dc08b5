package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

/**
 * Forwards each HeroSelectInfo to HeroSelectPresenter.heroNameOf.
 */
final class HeroTeamMapper implements rx.functions.Func1 {

  private static final HeroTeamMapper instance = new HeroTeamMapper();

  private HeroTeamMapper() {
  }

  public static rx.functions.Func1 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object value) {
    return HeroSelectPresenter.heroNameOf((HeroSelectInfo) value);
  }
}
