/*
 * Stateless SkinProcessor shared as one instance. It returns whatever ELHeroMgr.access$5200 gives
 * for the SkinInfo passed in.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

import com.mivelin.multiplayermaster.floatwindow.bean.SkinInfo;
import com.mivelin.multiplayermaster.floatwindow.manager.skin.SkinProcessor;

final class SkinInfoProcessor implements SkinProcessor {
  private static final SkinInfoProcessor INSTANCE = new SkinInfoProcessor();

  private SkinInfoProcessor() {
  }

  public static SkinProcessor getInstance() {
    return INSTANCE;
  }

  @Override
  public SkinInfo process(SkinInfo skinInfo) {

    // The result comes entirely from ELHeroMgr, so this class adds no handling of its own.
    return ELHeroMgr.access$5200(skinInfo);
  }
}
