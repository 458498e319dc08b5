package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

import c.c.f;

/**
 * Passes each Long to Skill.convertToSeconds.
 */
final class ToSeconds implements f {
  private static final ToSeconds INSTANCE = new ToSeconds();

  private ToSeconds() {}

  public static f getInstance() {
    return INSTANCE;
  }

  @Override public Object call(Object o) {
    return Skill.convertToSeconds((Long) o);
  }
}
