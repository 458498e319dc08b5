/*
 * Rx function holding one HeroSelectInfo, made by of. Each call passes the held info first and the
 * incoming one second to HeroSelectPresenter.isSameClient, and returns its result.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

/**
 * Binds one HeroSelectInfo and pairs it with each incoming one via
 * HeroSelectPresenter.isSameClient.
 */
final class SameClientMatcher implements rx.functions.Func1 {

  private final HeroSelectInfo heroSelectInfo;

  private SameClientMatcher(HeroSelectInfo heroSelectInfo) {
    this.heroSelectInfo = heroSelectInfo;
  }

  public static rx.functions.Func1 of(HeroSelectInfo heroSelectInfo) {
    return new SameClientMatcher(heroSelectInfo);
  }

  @Override
  public Object call(Object value) {
    return HeroSelectPresenter.isSameClient(heroSelectInfo, (HeroSelectInfo) value);
  }
}
