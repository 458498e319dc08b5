/*
 * Stateless RxJava Action1 that wraps each RecklessHeroMapInfo it receives in a
 * TransportCoordinateProvider and pushes that resolver to TransportManager.onNext.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero;

import com.mivelin.multiplayermaster.floatwindow.manager.TransportManager;

final class MapInfoHandler implements rx.functions.Action1 {
  private static final MapInfoHandler instance = new MapInfoHandler();
  private MapInfoHandler() {
  }
  public static rx.functions.Action1 getInstance() {
    return instance;
  }
  @Override
  public void call(final Object arg) {
    TransportManager.getInstance().onNext(TransportCoordinateProvider.create((RecklessHeroMapInfo)arg));
  }
}
