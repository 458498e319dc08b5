package com.mivelin.multiplayermaster;

final class MyApplicationErrorCallback implements c.c.b_2 {
  private static final MyApplicationErrorCallback INSTANCE = new MyApplicationErrorCallback();

  private MyApplicationErrorCallback() {
  }

  public static c.c.b_2 get() {
    return INSTANCE;
  }

  @Override
  public void call(Object t) {
    MyApplication.printInitError((Throwable) t);
  }
}
