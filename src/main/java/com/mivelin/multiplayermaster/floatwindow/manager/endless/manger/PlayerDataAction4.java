/*
 * Action1 bound to one ELHeroMgr and a boolean fixed at creation. It casts each item to
 * EndlessPlayerData and passes the manager, the flag and the item to ELHeroMgr.access$5700.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.EndlessPlayerData;

import rx.functions.Action1;

final class PlayerDataAction4 implements Action1 {
  private final ELHeroMgr heroMgr;

  /**
   * Set once in the constructor and passed ahead of each item.
   */
  private final boolean flag;

  private PlayerDataAction4(final ELHeroMgr heroMgr, final boolean flag) {
    this.heroMgr = heroMgr;

    this.flag = flag;
  }

  public static Action1 create(final ELHeroMgr heroMgr, final boolean flag) {
    return new PlayerDataAction4(heroMgr, flag);
  }

  @Override
  public void call(Object o) {

    ELHeroMgr.access$5700(heroMgr, flag, (EndlessPlayerData) o);
  }
}
