/*
 * Adapts HeroSelectPresenter.applyHeroName to an RxJava callback, with one side held fixed.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

/**
 * Binds one HeroSelectInfo and passes it with each incoming one to
 * HeroSelectPresenter.applyHeroName.
 */
final class HeroSelectInfoAction implements rx.functions.Action1 {

  /**
   * Passed as the first argument; the emitted value, which must be a HeroSelectInfo, goes second.
   */
  private final HeroSelectInfo heroSelectInfo;

  private HeroSelectInfoAction(HeroSelectInfo heroSelectInfo) {
    this.heroSelectInfo = heroSelectInfo;
  }

  public static rx.functions.Action1 of(HeroSelectInfo heroSelectInfo) {
    return new HeroSelectInfoAction(heroSelectInfo);
  }

  @Override
  public void call(Object value) {
    HeroSelectPresenter.applyHeroName(heroSelectInfo, (HeroSelectInfo) value);
  }
}
