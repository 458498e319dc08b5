/*
 * Stateless shared Func1 that casts each item to EndlessPlayerData and returns whatever
 * ELHeroMgr.access$5400 produces for it.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.EndlessPlayerData;

import rx.functions.Func1;

final class PlayerDataMapper implements Func1 {
  private static final PlayerDataMapper INSTANCE = new PlayerDataMapper();

  private PlayerDataMapper() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object o) {

    // Non-EndlessPlayerData items fail with ClassCastException.
    return ELHeroMgr.access$5400((EndlessPlayerData) o);
  }
}
