/*
 * Adapts HeroSelectPresenter.hasHeroName to an Rx Func1 through one shared stateless instance; a
 * value that is not a HeroSelectInfo throws ClassCastException at the cast.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

/**
 * Forwards each HeroSelectInfo to HeroSelectPresenter.hasHeroName.
 */
final class HasHeroNameFilter implements rx.functions.Func1 {

  private static final HasHeroNameFilter instance = new HasHeroNameFilter();

  private HasHeroNameFilter() {
  }

  public static rx.functions.Func1 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object value) {
    return HeroSelectPresenter.hasHeroName((HeroSelectInfo) value);
  }
}
