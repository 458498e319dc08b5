package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

/**
 * Forwards each HeroSelectInfo to HeroSelectPresenter.hasHeroName.
 */
final class HeroSelectInfoMapper implements rx.functions.Func1 {

  private static final HeroSelectInfoMapper instance = new HeroSelectInfoMapper();

  private HeroSelectInfoMapper() {
  }

  public static rx.functions.Func1 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object value) {
    return HeroSelectPresenter.hasHeroName((HeroSelectInfo) value);
  }
}
