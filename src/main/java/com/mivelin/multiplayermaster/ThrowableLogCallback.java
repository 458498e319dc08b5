package com.mivelin.multiplayermaster;

final class ThrowableLogCallback implements c.c.b_2 {
  private static final ThrowableLogCallback INSTANCE = new ThrowableLogCallback();

  private ThrowableLogCallback() {
  }

  public static c.c.b_2 get() {
    return INSTANCE;
  }

  @Override
  public void call(Object t) {
    ((Throwable) t).printStackTrace();
  }
}
