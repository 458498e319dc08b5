/*
 * Action1 bound to one ELHeroMgr. It casts each item to EndlessPlayerData and hands both to
 * ELHeroMgr.access$6100. Each create call builds a fresh instance.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.EndlessPlayerData;

import rx.functions.Action1;

final class PlayerDataAction1 implements Action1 {
  private final ELHeroMgr heroMgr;

  private PlayerDataAction1(final ELHeroMgr heroMgr) {
    this.heroMgr = heroMgr;
  }

  public static Action1 create(final ELHeroMgr heroMgr) {
    return new PlayerDataAction1(heroMgr);
  }

  @Override
  public void call(Object o) {

    // Non-EndlessPlayerData items fail with ClassCastException.
    ELHeroMgr.access$6100(heroMgr, (EndlessPlayerData) o);
  }
}
