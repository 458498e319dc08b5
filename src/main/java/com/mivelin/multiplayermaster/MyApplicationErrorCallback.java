/*
 * Shared, stateless Rx error callback for the startup observable; it passes the throwable to
 * MyApplication.printInitError.
 */
package com.mivelin.multiplayermaster;

final class MyApplicationErrorCallback implements rx.functions.Action1 {
  private static final MyApplicationErrorCallback INSTANCE = new MyApplicationErrorCallback();

  private MyApplicationErrorCallback() {
  }

  public static rx.functions.Action1 get() {
    return INSTANCE;
  }

  @Override
  public void call(Object t) {
    MyApplication.printInitError((Throwable) t);
  }
}
