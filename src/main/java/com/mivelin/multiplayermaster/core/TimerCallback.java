/*
 * Shared stateless action for GameSessionBase.startTimeout: it ignores the value the timer emits,
 * and each call sends a handshake through JniBridge.
 */
package com.mivelin.multiplayermaster.core;

import com.mivelin.multiplayermaster.core.jni.JniBridge;

final class TimerCallback implements rx.functions.Action1 {
  private static final TimerCallback INSTANCE = new TimerCallback();
  private TimerCallback() {

  }

  public static rx.functions.Action1 get() {
    return INSTANCE;
  }

  @Override
  public void call(Object o) {
    JniBridge.sendHandShake();
  }
}
