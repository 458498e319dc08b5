/*
 * Shared Rx mapper that passes each Long to Skill.convertToSeconds and emits its result.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

import rx.functions.Func1;

final class ToSeconds implements Func1 {
  private static final ToSeconds INSTANCE = new ToSeconds();

  private ToSeconds() {}

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override public Object call(Object o) {
    return Skill.convertToSeconds((Long) o);
  }
}
