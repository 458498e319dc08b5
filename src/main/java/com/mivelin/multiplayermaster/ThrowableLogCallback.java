/*
 * Shared, stateless Rx error callback that prints the stack trace of any throwable; a
 * non-Throwable argument throws a ClassCastException.
 */
package com.mivelin.multiplayermaster;

final class ThrowableLogCallback implements rx.functions.Action1 {
  private static final ThrowableLogCallback INSTANCE = new ThrowableLogCallback();

  private ThrowableLogCallback() {
  }

  public static rx.functions.Action1 get() {
    return INSTANCE;
  }

  @Override
  public void call(Object t) {
    ((Throwable) t).printStackTrace();
  }
}
