/*
 * Shared, stateless RxJava error callback that casts its argument to Throwable and prints the
 * stack trace; any other argument type throws ClassCastException.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero;

final class ErrorPrinter implements rx.functions.Action1 {
  private static final ErrorPrinter instance = new ErrorPrinter();
  private ErrorPrinter() {
  }
  public static rx.functions.Action1 getInstance() {
    return instance;
  }
  @Override
  public void call(final Object arg) {
    ((Throwable)arg).printStackTrace();
  }
}
