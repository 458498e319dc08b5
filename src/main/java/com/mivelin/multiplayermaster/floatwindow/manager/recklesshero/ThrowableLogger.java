/*
 * Shared, stateless error callback that casts its argument to Throwable and prints the stack
 * trace. The game manager passes it when subscribing to skills.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero;

final class ThrowableLogger implements rx.functions.Action1 {
  private static final ThrowableLogger instance = new ThrowableLogger();
  private ThrowableLogger() {
  }
  public static rx.functions.Action1 getInstance() {
    return instance;
  }
  @Override
  public void call(final Object arg) {
    ((Throwable)arg).printStackTrace();
  }
}
