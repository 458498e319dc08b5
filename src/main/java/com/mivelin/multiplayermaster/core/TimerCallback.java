package com.mivelin.multiplayermaster.core;

import com.mivelin.multiplayermaster.core.jni.JniBridge;

final class TimerCallback implements c.c.b_2 {
  private static final TimerCallback INSTANCE = new TimerCallback();
  private TimerCallback() {

  }

  public static c.c.b_2 get() {
    return INSTANCE;
  }

  @Override
  public void call(Object o) {
    JniBridge.sendHandShake();
  }
}
