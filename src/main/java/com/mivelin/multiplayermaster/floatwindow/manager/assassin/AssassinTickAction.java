/*
 * Stateless singleton Rx callback that casts each emitted tick to Long and forwards it to
 * AssassinGameTimer.onTimerTick.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import rx.functions.Action1;

final class AssassinTickAction implements Action1 {
  private static final AssassinTickAction INSTANCE = new AssassinTickAction();

  private AssassinTickAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  public void call(Object obj) {
    AssassinGameTimer.onTimerTick((Long) obj);
  }
}
