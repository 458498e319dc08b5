/*
 * Adapts HeroSelectPresenter.heroNameOf to an Rx Func1 through one shared stateless instance; a
 * value that is not a HeroSelectInfo throws ClassCastException at the cast.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

/**
 * Forwards each HeroSelectInfo to HeroSelectPresenter.heroNameOf.
 */
final class HeroNameOfMapper implements rx.functions.Func1 {

  private static final HeroNameOfMapper instance = new HeroNameOfMapper();

  private HeroNameOfMapper() {
  }

  public static rx.functions.Func1 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object value) {
    return HeroSelectPresenter.heroNameOf((HeroSelectInfo) value);
  }
}
