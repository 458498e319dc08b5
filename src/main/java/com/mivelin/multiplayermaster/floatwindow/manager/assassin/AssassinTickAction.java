package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import c.c.b_2;

/**
 * Stateless callback that forwards each emitted Long to AssassinGameTimer.onTimerTick; a single
 * shared instance is enough.
 */
final class AssassinTickAction implements b_2 {
  private static final AssassinTickAction INSTANCE = new AssassinTickAction();

  private AssassinTickAction() {
  }

  public static b_2 getInstance() {
    return INSTANCE;
  }

  public void call(Object obj) {
    AssassinGameTimer.onTimerTick((Long) obj);
  }
}
