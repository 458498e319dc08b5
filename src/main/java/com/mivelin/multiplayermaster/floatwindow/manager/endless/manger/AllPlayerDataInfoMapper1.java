/*
 * Stateless shared Func1 that casts each incoming item to ELHeroMgr.AllPlayerDataInfo and returns
 * whatever ELHeroMgr.access$5800 gives for it.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

import rx.functions.Func1;

final class AllPlayerDataInfoMapper1 implements Func1 {
  private static final AllPlayerDataInfoMapper1 INSTANCE = new AllPlayerDataInfoMapper1();

  private AllPlayerDataInfoMapper1() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object o) {

    // Any other input type fails with ClassCastException.
    return ELHeroMgr.access$5800((ELHeroMgr.AllPlayerDataInfo) o);
  }
}
